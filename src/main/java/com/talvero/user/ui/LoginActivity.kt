/*
 * Shows a login form that is prefilled with the account and password from UserInfoMgr when the
 * remember flag in shared preferences is set. initData reads that flag once at creation. The
 * checkbox listener then flips the in-memory flag, swaps the icon and writes the flag back, which
 * keeps the preference, the field and the icon in step. The login button routes to the main screen
 * and closes this one.
 */
package com.talvero.user.ui

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.talvero.common.base.view.BaseActivity
import com.talvero.common.common.UserInfoMgr
import com.talvero.common.extentions.singleClick
import com.talvero.common.extentions.sp
import com.talvero.common.utils.Utils
import com.talvero.user.R
import com.talvero.user.databinding.ActivityLoginBinding

class LoginActivity : BaseActivity<ActivityLoginBinding>(){

	/**
	 * Mirrors the stored remember preference and decides which checkbox icon is shown.
	 */
	var isRememberAccountPwd = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		Utils.setImmersiveStatusOrNavBar(this, false, false, true)

		initData()
		initListeners()
	}

	private fun initData() {
		// The remember flag is read here; toggling the checkbox writes it back to preferences.
		isRememberAccountPwd = sp().getBoolean("pref_key_is_remember_login_info", false)
		if (isRememberAccountPwd) {
			binding.edtAccount.setText(UserInfoMgr.getAccount())
			binding.edtPassword.setText(UserInfoMgr.getUserPwd())
			binding.ivSavePwd.setImageResource(R.mipmap.checkbox_checked)
		} else {
			binding.ivSavePwd.setImageResource(R.mipmap.checkbox_normal)
		}
	}

	private fun initListeners() {
		binding.ivSavePwd.singleClick(800L) {
			// The icon is picked from the value before it flips. For example, true shows
			// checkbox_normal, then the flag becomes false and false is saved.
			if (isRememberAccountPwd) {
				binding.ivSavePwd.setImageResource(R.mipmap.checkbox_normal)
			} else {
				binding.ivSavePwd.setImageResource(R.mipmap.checkbox_checked)
			}
			isRememberAccountPwd = !isRememberAccountPwd
			sp().edit().putBoolean("pref_key_is_remember_login_info", isRememberAccountPwd).apply()
		}

		binding.btnLogin.singleClick(800L) {
			ARouter.getInstance()
				.build("/main/ui/MainActivity")
				.navigation()
			finish()
		}
	}
}
