// Stand-in for the app runtime's UTSCallback: the JavaScript function that the app hands to the module.
package io.dcloud.uts

abstract class UTSCallback {
	open var fnJS: Any? = null
	abstract fun invoke(vararg args: Any?)
}
