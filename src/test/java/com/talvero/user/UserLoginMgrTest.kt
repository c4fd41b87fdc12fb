/*
 * Checks UserLoginMgr's login paths against saved preferences, writing each callback result into
 * heard as text. Auto login reads the saved user into UserInfoMgr and reports success. The
 * password and HTTP logins end in errors thrown by the runtime before any callback.
 */
package com.talvero.user

import com.talvero.common.common.UserInfoMgr
import com.talvero.common.extentions.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserLoginMgrTest {
    private val heard = mutableListOf<String>()
    private val callback = object : UserLoginMgr.LoginCallback {
        override fun onSuccess() {
            heard += "success"
        }

        override fun onFailure(msg: String?) {
            heard += "failure $msg"
        }
    }

    @Test
    fun autoLoginLoadsTheSavedUserAndAPasswordLoginStopsAtTheMissingKey() {
        // commit writes the preferences at once, so autoLogin reads them on the next line; no user
        // name is saved, which is why userName comes back empty.
        RuntimeEnvironment.getApplication().sp().edit()
            .putString("pref_key_user_id", "42").putString("pref_key_account", "13800000000")
            .putString("pref_key_token", "t0k3n").putString("pref_key_user_pwd", "pa55word").commit()
        UserLoginMgr.autoLogin(callback)
        assertEquals(listOf("success"), heard)
        assertEquals("42", UserInfoMgr.userId)
        assertEquals("13800000000", UserInfoMgr.getAccount())
        assertEquals("t0k3n", UserInfoMgr.getToken())
        assertEquals("", UserInfoMgr.userName)

        // NdkMethods' native library, which holds the key the password is hashed with, is not here.
        assertThrows(UnsatisfiedLinkError::class.java) { UserLoginMgr.pwdLogin("13800000000", "pa55word", callback) }
        assertThrows(NoClassDefFoundError::class.java) { UserLoginMgr.autoLoginWithHttp(callback) }
        // heard still holds only the first success, so neither failing login reached onFailure.
        assertEquals(listOf("success"), heard)
    }
}
