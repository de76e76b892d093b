/*
 * Wraps the Android ClipboardManager for text and images and reports every outcome through a
 * callback with a ClipboardResult. Text is stored as plain-text ClipData and read back from the
 * first clip item. Images go from Base64 to a Bitmap, are written as PNG to a cache file, and are
 * placed on the clipboard as a FileProvider content URI. Pasting reverses this: it reads the first
 * item's URI, decodes it through the ContentResolver and re-encodes it to Base64.
 */
package uts.sdk.modules.worryClipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import androidx.core.content.FileProvider
import io.dcloud.uts.console
import java.io.File
import java.io.FileOutputStream

open class MyClipboard (context: Context){
	open lateinit var context: Context
	open lateinit var myClipboardManager: ClipboardManager

	init {
		this.context = context
		this.myClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
	}

	/**
	* 复制文字到剪贴板
*/
	open fun copyClipboardData(data: String, callback: (ClipboardResult) -> Unit)  {
		val clipData = ClipData.newPlainText("label", data)
		myClipboardManager.setPrimaryClip(clipData);
		callback(funCallResult("复制成功", data))
	}

	/**
	* 从剪贴板获取文字
*/
	open fun pasteClipboardData(callback: (ClipboardResult) -> Unit)  {
		val data = myClipboardManager.getPrimaryClip()
		if (data != null && data.getItemCount() > 0) {
			// A first item holding a URI or intent instead of text gets the same empty result as
			// an empty clipboard.
			if (data.getItemAt(0).getText() != null) {
				val pastestring = data.getItemAt(0).text.toString()
				callback(funCallResult("粘贴成功", pastestring))
			}else {
				callback(funCallResult("剪切板是空的", ""))
			}
		}else {
			callback(funCallResult("剪切板是空的", ""))
		}
	}


	/**
	* 清除剪贴板内容
*/
	open fun clearClipboardData(callback: (ClipboardResult) -> Unit): Unit  {
		val data = myClipboardManager.getPrimaryClip()
		if (data != null && data.getItemCount() > 0) {
			// The clip is cleared only when one exists; otherwise nothing is changed and the
			// callback reports an empty clipboard.
			this.myClipboardManager.clearPrimaryClip()
			callback(funCallResult("清除剪切板成功", ""))
		}else {
			callback(funCallResult("剪切板是空的", ""))
		}
	}

	/**
	* 复制图片到剪切板
	* Base64格式
	*/
	open fun copyImage(base64Data: String, callback: (ClipboardResult) -> Unit) {
		try{
			var bitmap = base64ToBitmap(base64Data)

			// 将图片写入缓存文件
			val cacheFile = File(this.context.cacheDir, "copy_image.png")
			// Every copy overwrites the same copy_image.png, so a URI from an earlier copy then
			// resolves to the newest image.
			val outputStream = FileOutputStream(cacheFile)
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
			outputStream.close()

			// 获取 FileProvider 提供的 URI
			val authority = this.context.getApplicationContext().getPackageName() + ".provider"
			// The authority must match a FileProvider declared by the app whose paths cover
			// cacheDir; otherwise getUriForFile throws and the catch reports failure.
			val uri = FileProvider.getUriForFile(this.context, authority, cacheFile)

			// 将 URI 设置为剪切板内容
			val clip = ClipData.newUri(this.context.getContentResolver(), "Image", uri)
			myClipboardManager.setPrimaryClip(clip)
			callback(funCallResult("复制图片成功", ""))

		}catch(err: Throwable){
			console.log(err)
			var errMsg = err.message ?: err.toString()
			callback(funCallResult("复制图片失败", errMsg))
		}

	}
	/**
	* 从剪切板获取图片
*/
	open fun pasteImage(callback: (ClipboardResult) -> Unit) {
		try{
			val contentResolver = this.context.getContentResolver()
			val data = this.myClipboardManager.getPrimaryClip()
			if (data != null && data.getItemCount() > 0) {
				val imageUri = data.getItemAt(0).getUri()
				if (imageUri != null) {
					// A null type means the resolver cannot identify the URI's content, and this
					// is reported as an empty clipboard.
					val imageType = contentResolver.getType(imageUri)
					if (imageType != null) {
						// ImageDecoder is available only from API level 28.
						var bitmap = ImageDecoder.decodeBitmap(
							ImageDecoder.createSource(contentResolver, imageUri)
						)
						var base64Str = bitmapToBase64(bitmap)
						callback(funCallResult("粘贴成功", base64Str))
					}else {
						callback(funCallResult("剪切板是空的", ""))
					}
				}else {
					callback(funCallResult("剪切板是空的", ""))
				}
			}else {
				callback(funCallResult("剪切板是空的", ""))
			}

		}catch(err: Throwable){
			console.log(err)
			var errMsg = err.message ?: err.toString()
			// Here the error text is passed as msg with empty data, whereas copyImage passes it as
			// data.
			callback(funCallResult(errMsg, ""))
		}

	}
}
