package com.talvero.common.utils

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * Process-wide settings; init must run before context is read, because it is lateinit and throws
 * until assigned.
 */
object AndroidKTX {
    lateinit var context: Context
    /** 是否是调试模式 */
    var isDebug = true // 控制android调试日志是否打印

    /** 默认日志的tag */
    var defaultLogTag = "androidktx" // 默认的日志的tag

    /** sharedpreferences存在xml preference的名称 */
    var sharedPrefName = "androidktx"

    /**
     * 在Android的Application初始化中初始化AndroidKTX
     * @param isDebug Boolean 默认为是Debug模式 true
     * @param defaultLogTag String 默认使用"androidktx"作为Logcat的tag
     * @param sharedPrefName String 默认使用"androidktx"作为sharedpreferences存在xml preference的名称
     */
    fun init(context: Context, isDebug: Boolean = true, defaultLogTag: String =
        AndroidKTX.defaultLogTag, sharedPrefName: String =
        AndroidKTX.sharedPrefName){
        AndroidKTX.context = context
        AndroidKTX.isDebug = isDebug
        AndroidKTX.defaultLogTag = defaultLogTag
        AndroidKTX.sharedPrefName = sharedPrefName
        // The utility library is only initialised when an Application is passed, so passing an
        // Activity leaves it uninitialised.
        if(context is Application){
            Utils.init(context)
        }
    }
}
