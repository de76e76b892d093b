/*
 * Exercises the clipboard module's JavaScript-facing calls under Robolectric, checking the msg and
 * data each one hands back and what it leaves on the system clipboard. Each call gets a Received
 * callback through received, which runs the call and returns the ClipboardResult it was invoked
 * with; assertResult then compares both fields. Every test starts from a cleared clipboard, and
 * all tests share one cache directory, so the module's state stays valid across the per-test
 * Applications.
 */
package uts.sdk.modules.worryClipboard

import android.app.Application
import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.nio.file.Files

/** The JavaScript side's function, as the app hands it in: it keeps what it is called with. */
class Received : UTSCallback() {
	var result: ClipboardResult? = null
	override fun invoke(vararg args: Any?) {
		result = args[0] as ClipboardResult
	}
}

/**
 * Robolectric starts a new Application, with a new cache dir, for each test, but keeps MyClipboardOb, which holds
 * the first one. As in one app process, every Application here has the same cache dir.
 */
class OneProcessApp : Application() {
	companion object {
		/**
		 * Created once when the companion is first loaded, so every OneProcessApp instance returns
		 * this same directory.
		 */
		val cache = Files.createTempDirectory("cache").toFile()
	}
	override fun getCacheDir() = cache
}

fun received(job: (UTSCallback) -> Unit): ClipboardResult {
	val callback = Received()
	job(callback)
	// This assumes the module calls back before job returns; if the callback was never invoked,
	// result is still null and the !! throws, failing the test.
	return callback.result!!
}

fun assertResult(msg: String, data: String, result: ClipboardResult) {
	assertEquals(msg, result.msg)
	assertEquals(data, result.data)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = OneProcessApp::class)
class ClipboardTest {
	// One clipboard and one MyClipboardOb serve every test, as in one app process.
	val clipboard = MyClipboardOb.myClipboardManager

	@Before
	fun emptyClipboard() {
		clipboard.clearPrimaryClip()
	}

	@Test
	fun copiesText() {
		assertResult("复制成功", "你好", received { ctrlCByJs("你好", it) })
		assertEquals("你好", clipboard.primaryClip!!.getItemAt(0).text)
	}

	@Test
	fun pastesText() {
		clipboard.setPrimaryClip(ClipData.newPlainText("label", "hello"))
		assertResult("粘贴成功", "hello", received { ctrlVByJs(it) })
	}

	@Test
	fun clearsText() {
		ctrlCByJs("hello", Received())
		assertResult("清除剪切板成功", "", received { clearCVByJs(it) })
		assertEquals(null, clipboard.primaryClip)
	}

	@Test
	fun emptyClipboardHasNothingToPasteOrClear() {
		assertResult("剪切板是空的", "", received { ctrlVByJs(it) })
		assertResult("剪切板是空的", "", received { clearCVByJs(it) })
		assertResult("剪切板是空的", "", received { ctrlVImgByJs(it) })
		ctrlCByJs("text", Received())
		// Plain text on the clipboard is not an image, so an image paste reports the clipboard as
		// empty too.
		assertResult("剪切板是空的", "", received { ctrlVImgByJs(it) })
		// a URI whose type the resolver doesn't know
		clipboard.setPrimaryClip(ClipData.newRawUri("Image", Uri.parse("content://unknown/image")))
		assertResult("剪切板是空的", "", received { ctrlVImgByJs(it) })
	}

	@Test
	fun copiesAnImageAndPastesItBack() {
		val image = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)
		image.setPixel(1, 0, Color.RED)
		// An image copy gives empty data; the pixel at (1, 0) is set red so that the round trip is
		// checked for content, not only for size.
		assertResult("复制图片成功", "", received { ctrlCImgByJs(bitmapToBase64(image), it) })
		// the clipboard holds the image's URI, which has no text
		assertResult("剪切板是空的", "", received { ctrlVByJs(it) })
		val pasted = received { ctrlVImgByJs(it) }
		assertEquals("粘贴成功", pasted.msg)
		val back = base64ToBitmap(pasted.data)
		assertEquals(3, back.width)
		assertEquals(2, back.height)
		assertEquals(Color.RED, back.getPixel(1, 0))
	}

	@Test
	fun copyingAStringThatIsNoImageFails() {
		// Only the message is checked here, not the data.
		assertEquals("复制图片失败", received { ctrlCImgByJs("bm8gaW1hZ2U=", it) }.msg)
	}
}
