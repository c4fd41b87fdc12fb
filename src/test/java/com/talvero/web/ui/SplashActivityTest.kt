/*
 * Checks that SplashActivity asks for the storage and location permissions only when they are not
 * granted, and in either case opens WebViewActivity and finishes. A splash that is not the task
 * root finishes at once, with no request and no next screen.
 */
package com.talvero.web.ui

import android.content.pm.PackageManager
import com.talvero.awaitFinishing
import com.talvero.main.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val permissions = arrayOf(
        "android.permission.MANAGE_EXTERNAL_STORAGE",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION",
    )

    @Test
    fun grantedOrAskedAndDeniedItOpensTheWebScreenAndCloses() {
        shadowOf(app).grantPermissions(*permissions)
        val granted = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With all three permissions granted, no request is made.
        assertNull(shadowOf(granted).lastRequestedPermission)
        assertTrue(awaitFinishing(granted))
        assertEquals(WebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        shadowOf(app).denyPermissions(*permissions)
        val denied = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val request = shadowOf(denied).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        shadowOf(app).clearNextStartedActivities() // the request itself
        // Every permission is answered as denied, and the splash still goes on to the web screen.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue(awaitFinishing(denied))
        assertEquals(WebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSplashThatIsNotTheTaskRootClosesAtOnce() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java)
        // The task-root flag is set on the shadow before create, which is when the splash checks
        // it.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val splash = controller.create().get()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).lastRequestedPermission)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
