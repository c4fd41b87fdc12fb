/*
 * Checks what App's start leaves behind under Robolectric: the manifest's launcher is the splash,
 * ARouter and EasyHttp are set up, and a second onCreate with a saved token and a posted
 * notification puts the token in both header sets and UserInfoMgr and clears the notification.
 */
package com.talvero.application

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.talvero.common.common.UserInfoMgr
import com.talvero.common.extentions.sp
import com.talvero.common.utils.OkHttpUtils
import com.talvero.web.ui.SplashActivity
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.cache.model.CacheMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startSetsUpTheLibrariesAndSendsASavedToken() {
        val app = RuntimeEnvironment.getApplication() as App
        assertEquals(SplashActivity::class.java.name,
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        assertNotNull(ARouter.getInstance())
        // 60_000 ms is the read timeout the start gives EasyHttp, with caching off.
        assertEquals(60_000L, EasyHttp.getInstance().readTimeOut)
        assertEquals(CacheMode.NO_CACHE, EasyHttp.getInstance().cacheMode)
        // With no token saved, EasyHttp's header holds an empty token while OkHttpUtils' header
        // has no token entry at all.
        assertEquals("", EasyHttp.getInstance().commonHeaders.headersMap["token"])
        assertNull(OkHttpUtils.commonHeader["token"])

        // The next start finds a saved token and a notification of the last run.
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifications.notify(1, Notification())
        app.sp().edit().putString("pref_key_token", "t0k3n").commit()
        // Runs the start again on the same App, which now reads the token saved just above.
        app.onCreate()

        assertEquals("t0k3n", EasyHttp.getInstance().commonHeaders.headersMap["token"])
        assertEquals("t0k3n", OkHttpUtils.commonHeader["token"])
        assertEquals("t0k3n", UserInfoMgr.getToken())
        // No notification left means the start cancelled the one posted earlier.
        assertEquals(0, shadowOf(notifications).size())
    }
}
