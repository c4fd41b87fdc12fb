/*
 * Launch screen that runs only as the task root. It asks for storage and location permissions,
 * then after a fixed pause opens WebViewActivity and closes itself. init is reached on every path:
 * right away when all permissions are already granted, and otherwise from the permission callback
 * whether the request is granted or denied.
 */
package com.talvero.web.ui

import android.content.Intent
import android.os.Bundle
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.talvero.common.base.view.BaseActivity
import com.talvero.common.utils.Utils
import com.talvero.main.ui.WebViewActivity
import com.talvero.web.databinding.ActivitySplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : BaseActivity<ActivitySplashBinding>(){

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// If a task already exists below this activity, this instance closes at once and leaves
		// that task's screens in place.
		if (!isTaskRoot) {
			finish()
			return
		}
		Utils.setImmersiveStatusOrNavBar(this, false, false, true)

		checkPermission()
	}

	private fun checkPermission() {
		val permissions = arrayOf<String>(
			Permission.MANAGE_EXTERNAL_STORAGE,
			Permission.ACCESS_COARSE_LOCATION,
			Permission.ACCESS_FINE_LOCATION
		)
		if (XXPermissions.isGrantedPermission(this, *permissions)) {
			init()
		} else {
			XXPermissions.with(this)
				.permission(*permissions)
				.request(object : OnPermissionCallback {
					override fun onGranted(permissions: MutableList<String?>, all: Boolean) {
						init()
					}

					override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
						init()
					}
				})
		}
	}

	private fun init() {
		launch {
			withContext(Dispatchers.IO) {
				// The splash stays visible for 1.5 seconds. Navigation and finish run after the
				// delay, back on the main thread.
				delay(1500L)
			}
			startActivity(Intent(this@SplashActivity, WebViewActivity::class.java))
			finish()
		}
	}
}
