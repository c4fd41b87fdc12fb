package com.talvero

import android.app.Activity
import android.content.pm.PackageManager
import com.talvero.main.ui.WebViewActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command, not a test (surefire runs it only by name): starts the app under
 * Robolectric as a phone's launcher does, the App that the manifest names and then its launcher
 * activity; allows the permissions the splash asks for, as its user would; lets the splash's 1.5 s
 * pass, and prints the screen that then shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher activity comes from the manifest and is not named here.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        println("Started ${app.javaClass.name}, then ${launcher.name}")
        // This is null when the splash asks for nothing, and then nothing is granted.
        shadowOf(splash).lastRequestedPermission?.let {
            println("It asks for ${it.requestedPermissions.joinToString()}: allowed")
            shadowOf(app).grantPermissions(*it.requestedPermissions)
            // The result is sent by hand, because Robolectric shows no dialog to answer.
            splash.onRequestPermissionsResult(it.requestCode, it.requestedPermissions,
                IntArray(it.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        shadowOf(app).clearNextStartedActivities() // the permission request's
        // This is false if the splash is still open after 5 s; the run goes on regardless.
        val closed = awaitFinishing(splash)
        val next = shadowOf(app).nextStartedActivity
        println("After the splash (closed: $closed), it opens ${next?.component?.className}")
        // The WebView screen is built from the very intent the splash started.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, next).setup().get()
        println("${web.javaClass.simpleName} shows ${shadowOf(web.binding.webView).lastLoadedUrl} in its WebView")
    }
}
