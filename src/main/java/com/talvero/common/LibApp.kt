/*
 * Base Application that publishes itself and its application context through companion fields in
 * onCreate, then leaves the rest of the setup to the protected initInMainProcess, which only
 * subclasses can call. That method sets up the blankj log config, ARouter, the popup accent colour
 * and the networking clients, and cancels the app's notifications. The saved token is read from
 * preferences twice: once into EasyHttp's initial common headers, and once more to add it to
 * EasyHttp and OkHttpUtils when it is non-empty.
 */
package com.talvero.common

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.talvero.common.extentions.sp
import com.talvero.common.utils.AndroidKTX
import com.talvero.common.utils.LogUtil
import com.talvero.common.utils.OkHttpUtils
import com.lxj.xpopup.XPopup
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.cache.converter.SerializableDiskConverter
import com.zhouyou.http.cache.model.CacheMode
import com.zhouyou.http.model.HttpHeaders

open class LibApp : Application() {
    companion object {
        private const val TAG = "LibApp"
        /**
         * Both fields are lateinit, so reading them before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: LibApp
        @JvmStatic
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        context = applicationContext
    }

    /**
     * 主进程初始化
     */
    protected fun initInMainProcess() {
        //初始化blankj AndroidUtilKTX 原来的utilcode
        initAndroidKTX()
        //初始化ARouter
        val startTime = System.currentTimeMillis()
        ARouter.init(this)
        // Elapsed wall-clock milliseconds of ARouter.init; for example, a start of 1000 and an end
        // of 1035 log cost = 35.
        val cost = System.currentTimeMillis() - startTime
        LogUtil.d(TAG, " ARouter.init(this) cost = $cost")

        //初始化dialog背景色为系统主色
        XPopup.setPrimaryColor(resources.getColor(R.color.colorAccent))
        //清除所有通知栏通知
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        //初始化网络请求
        initEasyHttp()

        //已保存token时为网络请求添加公共请求头
        val token = sp().getString("pref_key_token", "").toString()
        // This runs after initEasyHttp, because EasyHttp.init has to happen before getInstance
        // receives more common headers.
        if (!TextUtils.isEmpty(token)) {
            val headers = HttpHeaders()
            // Both EasyHttp and OkHttpUtils get the value read from preferences just above.
            headers.put("token", token)
            EasyHttp.getInstance().addCommonHeaders(headers)
            OkHttpUtils.addCommonHeader("token", token)
        }
    }

    /**
     * 初始化blankj AndroidUtilKTX
     */
    private fun initAndroidKTX() {
        AndroidKTX.init(this, false, "jasper", "jasper")
        LogUtils.getConfig().setBorderSwitch(false) // 边框开关
        LogUtils.getConfig().isLogHeadSwitch = false // 日志头开关
    }

    private fun initEasyHttp() {
        //全局添加header
        EasyHttp.init(this)
        val headers = HttpHeaders()
        headers.put("token", sp().getString("pref_key_token", "").toString())
        // Each timeout is 60 * 1000 = 60000 ms, and the disk cache limit is 100 * 1024 * 1024 =
        // 104857600 bytes, i.e. 100 MiB.
        EasyHttp.getInstance()
            .debug("EasyHttp", false)
            .setReadTimeOut(60 * 1000)
            .setWriteTimeOut(60 * 1000)
            .setConnectTimeout(60 * 1000)
            .setRetryCount(3) //默认网络不好自动重试3次
            .setRetryDelay(500) //每次延时500ms重拾
            .setCacheMode(CacheMode.NO_CACHE)
            .setCacheTime(-1) //-1表示永久缓存,单位:毫秒
            .setCacheDiskConverter(
                SerializableDiskConverter()
            ) //默认缓存使用序列化转化
            .setCacheMaxSize(100 * 1024 * 1024)
            .setCacheVersion(1) //缓存版本,如果缓存有变化设置版本version
            .addCommonHeaders(headers) //公共请求头
    }
}
