package uts.sdk.modules.worryClipboard

/**
* 剪贴板操作的返回结果
* @param msg 执行的结果语句
* @param data 传递的数据
**/
open class ClipboardResult (open var msg: String, open var data: String)
