// Stand-in for the app runtime that loads this module: it hands out the running app's Context.
package io.dcloud.uts

import android.app.ActivityThread
import android.content.Context

object UTSAndroid {
	fun getAppContext(): Context? {
		return ActivityThread.currentApplication()
	}
}
