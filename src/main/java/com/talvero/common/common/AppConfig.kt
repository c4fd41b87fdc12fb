package com.talvero.common.common

import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat
import com.talvero.common.LibApp

object AppConfig {
    /** A build for the public: its crash screen offers no log. Off in this build. */
    var isPublishRelease = false

    /**
     * This is read again from the package manager on every use, and nothing is cached.
     */
    private val packageInfo: PackageInfo
        get() = LibApp.context.packageManager.getPackageInfo(LibApp.context.packageName, 0)

    /**
     * This is empty when the package declares no version name.
     */
    val versionName: String
        get() = packageInfo.versionName ?: ""

    val versionCode: Long
        get() = PackageInfoCompat.getLongVersionCode(packageInfo)
}
