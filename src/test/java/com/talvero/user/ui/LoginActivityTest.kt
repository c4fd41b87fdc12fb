/*
 * Drives LoginActivity through the remember-me flow: preferences are written, UserInfoMgr reloads
 * them and the activity is built so it reads them. The save-password box is checked through the
 * resource its image was made from. Each click flips both that image and the saved flag, and
 * clicks closer together than 800 ms are ignored. Logging in with the filled fields routes to
 * WebViewActivity and finishes the login screen, with RoutedApp as the application.
 */
package com.talvero.user.ui

import android.os.Looper
import android.widget.ImageView
import com.talvero.RoutedApp
import com.talvero.common.common.UserInfoMgr
import com.talvero.common.extentions.sp
import com.talvero.main.ui.WebViewActivity
import com.talvero.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = RoutedApp::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads, through the Robolectric shadow, which drawable resource the image was created from.
     */
    private fun ImageView.shownResource() = shadowOf(drawable).createdFromResId

    @Test
    fun itFillsTheRememberedUserFlipsTheBoxAndLogsInToTheMainRoute() {
        app.sp().edit().putString("pref_key_account", "13800000000").putString("pref_key_user_pwd", "pa55word").commit()
        UserInfoMgr.loadUserInfo()
        val forgotten = Robolectric.buildActivity(LoginActivity::class.java).setup().get().binding
        // With the remember flag unset, the saved account is not filled in and the box shows
        // unchecked.
        assertEquals("", forgotten.edtAccount.text.toString())
        assertEquals(R.mipmap.checkbox_normal, forgotten.ivSavePwd.shownResource())

        app.sp().edit().putBoolean("pref_key_is_remember_login_info", true).commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val binding = login.binding
        assertEquals("13800000000", binding.edtAccount.text.toString())
        assertEquals("pa55word", binding.edtPassword.text.toString())
        assertEquals(R.mipmap.checkbox_checked, binding.ivSavePwd.shownResource())
        binding.ivSavePwd.performClick()
        assertEquals(R.mipmap.checkbox_normal, binding.ivSavePwd.shownResource())
        // Unchecking also saves false; the default of true in this read makes a missing key fail
        // the check.
        assertFalse(app.sp().getBoolean("pref_key_is_remember_login_info", true))
        binding.ivSavePwd.performClick() // within 800 ms: skipped
        assertEquals(R.mipmap.checkbox_normal, binding.ivSavePwd.shownResource())
        // One second of looper time passes the 800 ms window, so the next click counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.ivSavePwd.performClick()
        assertEquals(R.mipmap.checkbox_checked, binding.ivSavePwd.shownResource())

        binding.btnLogin.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }
}
