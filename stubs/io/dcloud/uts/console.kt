// Stand-in for the app runtime's console: it prints what it is given.
package io.dcloud.uts

object console {
	fun log(vararg args: Any?) {
		println(args.joinToString(" "))
	}
}
