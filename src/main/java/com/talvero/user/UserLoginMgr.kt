/*
 * Logs a user in through the login endpoint, copies the returned session data into the shared
 * UserInfoMgr store, and then reports the outcome to an optional LoginCallback. initContext should
 * run first, because the stored context is needed to read the device id after a successful login.
 * autoLogin only reloads the stored info and makes no request, while autoLoginWithHttp sends the
 * stored credentials back through pwdLogin.
 */
package com.talvero.user

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.talvero.common.NdkMethods
import com.talvero.common.common.URLConstants
import com.talvero.common.common.UserInfoMgr
import com.talvero.common.extentions.sha256Hmac
import com.talvero.common.extentions.valid
import com.talvero.common.interfaces.OkHttpCallback
import com.talvero.common.utils.DeviceIdUtils
import com.talvero.common.utils.LogUtil
import com.talvero.common.utils.OkHttpUtils
import com.talvero.user.bean.UserDataBean

object UserLoginMgr {

    val TAG = this::class.java.simpleName
    /**
     * Stays null until initContext sets it, and it is passed to DeviceIdUtils when a login
     * succeeds.
     */
    var mContext: Context? = null

    fun initContext(context: Context?) {
        this.mContext = context
        UserInfoMgr.loadUserInfo()
    }

    //加载本地保存的用户信息后直接回调成功
    fun autoLogin(callback: LoginCallback?) {
        UserInfoMgr.loadUserInfo()
        callback?.onSuccess()
    }

    //用本地保存的账号和密码重新发起登录请求
    fun autoLoginWithHttp(callback: LoginCallback?) {
        UserInfoMgr.loadUserInfo()
        LogUtil.d(TAG, "autoLoginWithHttp account = ${UserInfoMgr.account}")

        // Sends whatever account and password loadUserInfo restored, without checking them first.
        pwdLogin(UserInfoMgr.account, UserInfoMgr.userPwd, callback)
    }

    fun pwdLogin(account: String, password: String, callback: LoginCallback?) {
        OkHttpUtils.RequestParams(URLConstants.login, "POST")
            .addBody("devicetype", 7)
            .addBody("mobile", account)
            .addBody("password", password.sha256Hmac(NdkMethods.getSHA256SecretKey()))
            .build(object : OkHttpCallback<UserDataBean> {
                override fun onSuccess(bean: UserDataBean) {
                    bean.dataInfo.apply {
                        val deviceId = DeviceIdUtils.getAndroidId(mContext)
                        UserInfoMgr.userId = userId
                        UserInfoMgr.account = account
                        UserInfoMgr.deviceID = deviceId
                        // A null token or username is stored as an empty string, so these fields
                        // are never null.
                        UserInfoMgr.token = token ?: ""
                        UserInfoMgr.userName = userInfo.username ?: ""
                        // The icon is kept only when valid() accepts it; otherwise it is stored as
                        // an empty string.
                        UserInfoMgr.userIcon = if (userInfo.usericon.valid()) {
                            userInfo.usericon
                        } else {
                            ""
                        }
                    }
                    callback?.onSuccess()
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtils.showLong(msg)
                    callback?.onFailure(msg)
                }

                // The exception message may be null, which is why LoginCallback.onFailure takes
                // String?.
                override fun onFailure(e: Exception) {
                    callback?.onFailure(e.message)
                }
            })
    }

    interface LoginCallback {
        fun onSuccess()
        fun onFailure(msg: String?)
    }
}
