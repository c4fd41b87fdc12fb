/*
 * Crash screen opened by CustomActivityOnCrash. onCreate reads the crash config and error details
 * from the launching intent, prefixes them with the Android release and the app version code, and
 * gathers every Build field into device info through reflection. Both buttons go to onClick, which
 * either shows the details in a dialog with a copy action or restarts the app with the config from
 * the intent. In release builds the log button is relabelled and only finishes the activity.
 * mCrashInfo and mConfig are filled in onCreate and read later by the click handlers.
 */
package com.talvero.web.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.talvero.common.base.view.BaseActivity
import com.talvero.common.common.AppConfig
import com.talvero.common.extentions.singleClick
import com.talvero.common.utils.LogUtil
import com.talvero.common.utils.Utils
import com.talvero.web.R
import com.talvero.web.databinding.ActivityCrashBinding
import java.util.Properties

class CrashActivity : BaseActivity<ActivityCrashBinding>(){

    companion object{
        private const val TAG = "CrashActivity";
        private const val STACK_TRACE = "STACK_TRACE"
        private const val VERSION_NAME = "versionName"
        private const val VERSION_CODE = "versionCode"
        /**
         * Lives in the companion object, so the last collected device info outlives this instance
         * and is shared by all instances.
         */
        var mDeviceInfo: String? = null
    }

    /**
     * Holds the same name and value pairs as the device info string, keyed by Build field name,
     * plus versionName and versionCode.
     */
    private val mDeviceCrashInfo = Properties()
    private var mCrashInfo: String? = null
    private var mConfig: CaocConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Utils.setImmersiveStatusOrNavBar(this, false, true, true)

        binding.btnCrashLog.singleClick(800L) {
            onClick(it)
        }
        binding.btnCrashRestart.singleClick(800L) {
            onClick(it)
        }
        // Only the label changes here; the matching behaviour is in the btn_crash_log branch of
        // onClick.
        if (AppConfig.isPublishRelease) {
            binding.btnCrashLog.text = "关闭"
        }

        mConfig = CustomActivityOnCrash.getConfigFromIntent(intent)
        if (mConfig == null) {
            // No crash config in the intent: finish the activity
            finish()
        }

        mCrashInfo = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent)
        // The text reads as the Android version line, then the version code line, then the
        // library's error details on the lines after them.
        mCrashInfo = "Android version：" + Build.VERSION.RELEASE + "\n" +
            "Version code：" + AppConfig.versionCode + "\n" +
            mCrashInfo

        // 收集设备信息
        mDeviceInfo = collectCrashDeviceInfo()
        LogUtil.v(TAG, "onCreate 全局异常信息: $mCrashInfo")
        LogUtil.v(TAG, "onCreate 设备信息: $mDeviceInfo")
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.btn_crash_log -> {
                if (AppConfig.isPublishRelease) {
                    finish()
                    return
                }

                val builder = AlertDialog.Builder(this)
                builder
                    .setTitle("错误详情")
                    .setMessage(mCrashInfo)
                    .setPositiveButton("关闭", null)
                    .setNeutralButton("复制日志") { _, _ -> copyErrorToClipboard() }
                    .show()
                    .findViewById<TextView>(android.R.id.message)
                    ?.textSize = 12F
            }

            R.id.btn_crash_restart -> {
                CustomActivityOnCrash.restartApplication(this, mConfig!!)
            }
        }
    }

    /**
     * 将：错误信息复制到剪切板
     */
    private fun copyErrorToClipboard() {
        val clipboardManager = ContextCompat.getSystemService(this, ClipboardManager::class.java)!!
        clipboardManager.setPrimaryClip(ClipData.newPlainText("错误信息", mCrashInfo))
    }

    /**
     * 收集设备信息
     *
     * @return Build 类各字段的名称与值
     */
    private fun collectCrashDeviceInfo(): String {
        val stringBuilder = StringBuffer()
        mDeviceCrashInfo[VERSION_NAME] = AppConfig.versionName
        mDeviceCrashInfo[VERSION_CODE] = AppConfig.versionCode.toString()

        // Build's fields are static, so field[null] reads each value without an instance. Any
        // field that throws is printed and skipped, and the remaining fields are still collected.
        val fields = Build::class.java.declaredFields
        fields.forEach { field ->
            try {
                field.isAccessible = true
                mDeviceCrashInfo[field.name] = field[null].toString();
                // Each field adds one line, such as MODEL：value followed by CRLF.
                stringBuilder.let {
                    it.append(field.name)
                    it.append("：")
                    it.append(field[null])
                    it.append("\r\n")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return stringBuilder.toString()
    }


    /**
     * 设置窗体为全屏样式，可用于异常错误全屏显示
     */
    private fun setFullScreenWindowLayout(window: Window) {
        val option: Int = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            ) //全屏显示
        // View.SYSTEM_UI_FLAG_LAYOUT_STABLE 保持布局稳定！即自身不要一会全屏布局，一会又是分屏布局！
        // View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 全屏的时候，paddingTop保持全屏布局！
        window.decorView.systemUiVisibility = option
        // This flag is needed for the statusBarColor set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // setStatusBarColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        // 刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }
}
