package uts.sdk.modules.worryClipboard;

/**
 * 模块内部资源 ID。
 */
public final class R {
  private R() {
  }

  public static final class xml {
    private xml() {
    }

    public static int file_paths = 2131755010;
  }
}
