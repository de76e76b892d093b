/*
 * Provides clipboard operations as top-level functions that all forward to one shared MyClipboard
 * instance, plus the Base64 and Bitmap conversions that its image methods use. Each operation
 * reports its outcome to a callback taking a ClipboardResult rather than returning a value. The
 * ByJs variants adapt a UTSCallback into such a callback, storing the adapter lambda on
 * callback.fnJS so later calls with the same UTSCallback reuse it.
 */
package uts.sdk.modules.worryClipboard

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import java.io.ByteArrayOutputStream

/**
 * Created when this file's top-level members are first used; the !! throws if the app context is
 * not yet available at that moment.
 */
val MyClipboardOb = MyClipboard(UTSAndroid.getAppContext()!!)

fun bitmapToBase64(bitmapData: Bitmap): String {
	/* 将bitmap转换为Base64字符串，并返回 */
	val byteArrayOutputStream = ByteArrayOutputStream()
	// PNG is lossless, so the quality argument of 100 is ignored by the encoder.
	bitmapData.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
	// Base64.DEFAULT output contains line breaks, which base64ToBitmap's DEFAULT decoding accepts.
	return Base64.encodeToString(
		byteArrayOutputStream.toByteArray(),
		Base64.DEFAULT
	)
}

/**
*	将Base64字符串转换为Bitmap，并返回
*/
fun base64ToBitmap(base64Data: String): Bitmap {
	// Invalid Base64 makes decode throw an IllegalArgumentException.
	val bytes = Base64.decode(base64Data, Base64.DEFAULT)
	// decodeByteArray returns null when the bytes are not a decodable image, and the !! turns that
	// into a NullPointerException for the caller to catch.
	return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)!!
}

/**
* 返回结果封装函数
* @param msg 执行的结果语句
* @param data 传递的数据
* @return 返回对应数据格式
**/
fun funCallResult(msg : String, data: String) : ClipboardResult{
	// msg describes the outcome, while data carries the payload or is empty.
	return ClipboardResult(msg, data)
}

/**
* 复制文字到剪贴板
* @param data 要复制到剪切板的字符串
**/
fun ctrlC(data: String, callback: (ClipboardResult) -> Unit) {
	return MyClipboardOb.copyClipboardData(data, callback)
}

/**
* 从剪贴板获取文字
**/
fun ctrlV(callback: (ClipboardResult) -> Unit) {
	return MyClipboardOb.pasteClipboardData(callback)
}

/**
* 复制图片到粘贴板
* @param base64 要复制到剪切板的Base64字符串
**/
fun ctrlCImg(base64: String, callback: (ClipboardResult) -> Unit) {
	return MyClipboardOb.copyImage(base64, callback)
}

/**
* 从剪贴板获取图片
* 返回的data是Base64字符串
**/
fun ctrlVImg(callback: (ClipboardResult) -> Unit) {
	return MyClipboardOb.pasteImage(callback)
}

/**
* 清除剪贴板内容
**/
fun clearCV(callback: (ClipboardResult) -> Unit) {
	return MyClipboardOb.clearClipboardData(callback)
}

/**
* 供JS端调用的接口
**/
fun ctrlCByJs(data: String, callback: UTSCallback) {
	// 复用回调上已缓存的函数
	if (callback.fnJS == null) {
		// The adapter forwards each ClipboardResult to the JS side through callback.invoke.
		callback.fnJS = { result: ClipboardResult ->
			callback.invoke(result);
			Unit
		}
	}
	// The cast succeeds only if fnJS holds a lambda of this shape, which is the shape stored just
	// above when it was null.
	return ctrlC(data, callback.fnJS as (ClipboardResult) -> Unit)
}

fun ctrlVByJs(callback: UTSCallback) {
	// 复用回调上已缓存的函数
	if (callback.fnJS == null) {
		callback.fnJS = { result: ClipboardResult ->
			callback.invoke(result);
			Unit
		}
	}
	return ctrlV(callback.fnJS as (ClipboardResult) -> Unit)
}

fun ctrlCImgByJs(base64: String, callback: UTSCallback) {
	// 复用回调上已缓存的函数
	if (callback.fnJS == null) {
		callback.fnJS = { result: ClipboardResult ->
			callback.invoke(result);
			Unit
		}
	}
	return ctrlCImg(base64, callback.fnJS as (ClipboardResult) -> Unit)
}

fun ctrlVImgByJs(callback: UTSCallback) {
	// 复用回调上已缓存的函数
	if (callback.fnJS == null) {
		callback.fnJS = { result: ClipboardResult ->
			callback.invoke(result);
			Unit
		}
	}
	return ctrlVImg(callback.fnJS as (ClipboardResult) -> Unit)
}

fun clearCVByJs(callback: UTSCallback) {
	// 复用回调上已缓存的函数
	if (callback.fnJS == null) {
		callback.fnJS = { result: ClipboardResult ->
			callback.invoke(result);
			Unit
		}
	}
	return clearCV(callback.fnJS as (ClipboardResult) -> Unit)
}
