/*
 * Reads the device's Android ID; a null context or an unset value gives an empty string.
 */
package com.talvero.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceIdUtils {
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context?): String {
        if (context == null) return ""
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
