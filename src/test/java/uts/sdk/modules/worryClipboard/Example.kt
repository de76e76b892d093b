/*
 * Runs each module call once in order and prints every result's msg and data: it copies text,
 * pastes it, clears the clipboard and pastes again after clearing, then copies the PNG file's
 * bytes as Base64 and pastes the image back. The text and png system properties must both be set,
 * or getProperty returns null.
 */
package uts.sdk.modules.worryClipboard

import android.util.Base64
import io.dcloud.uts.UTSCallback
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's JavaScript side, run under Robolectric as the Android host: it copies the text and the PNG file named on
 * the command line and pastes them back (see README.md).
 */
@RunWith(RobolectricTestRunner::class)
class Example {
	// a JavaScript function that prints the result it is called with
	fun printed() = object : UTSCallback() {
		override fun invoke(vararg args: Any?) {
			val result = args[0] as ClipboardResult
			println(result.msg + " " + result.data)
		}
	}

	@Test
	fun run() {
		ctrlCByJs(System.getProperty("text"), printed())
		ctrlVByJs(printed())
		clearCVByJs(printed())
		ctrlVByJs(printed())
		val png = File(System.getProperty("png")).readBytes()
		ctrlCImgByJs(Base64.encodeToString(png, Base64.DEFAULT), printed())
		ctrlVImgByJs(printed())
	}
}
