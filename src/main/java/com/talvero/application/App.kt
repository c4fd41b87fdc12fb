/*
 * After LibApp's own setup, and only in the main process, runs the main-process setup and gives
 * UserLoginMgr this context.
 */
package com.talvero.application

import com.talvero.common.LibApp
import com.talvero.common.utils.Utils
import com.talvero.user.UserLoginMgr

/** The app's start, named in the manifest. */
open class App : LibApp() {
    override fun onCreate() {
        super.onCreate()
        if (Utils.isMainProcess(this)) {
            initInMainProcess()
            UserLoginMgr.initContext(this)
        }
    }
}
