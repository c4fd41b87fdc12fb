// Stand-in for RxEasyHttp's EasyHttp (com.zhouyou.http), which no registry serves: only what this app
// calls, written from its callers. It keeps the settings and common headers it is given and disposes
// the subscriptions it is told to cancel.
package com.zhouyou.http

import android.app.Application
import com.zhouyou.http.cache.converter.SerializableDiskConverter
import com.zhouyou.http.cache.model.CacheMode
import com.zhouyou.http.model.HttpHeaders
import io.reactivex.disposables.Disposable

class EasyHttp private constructor(val context: Application) {
    val commonHeaders = HttpHeaders()
    /** The log tag while debugging is on, else null. */
    var debugTag: String? = null
        private set
    var readTimeOut = 0L
        private set
    var writeTimeOut = 0L
        private set
    var connectTimeout = 0L
        private set
    var retryCount = 0
        private set
    var retryDelay = 0
        private set
    var cacheMode = CacheMode.NO_CACHE
        private set
    var cacheTime = 0L
        private set
    var cacheDiskConverter: SerializableDiskConverter? = null
        private set
    var cacheMaxSize = 0L
        private set
    var cacheVersion = 0
        private set

    /**
     * Only keeps the tag; nothing here logs, unlike EasyHttp, which logs its requests under it
     * while debugging.
     */
    fun debug(tag: String, isDebug: Boolean) = apply { debugTag = if (isDebug) tag else null }

    fun setReadTimeOut(readTimeOut: Long) = apply { this.readTimeOut = readTimeOut }

    fun setWriteTimeOut(writeTimeOut: Long) = apply { this.writeTimeOut = writeTimeOut }

    fun setConnectTimeout(connectTimeout: Long) = apply { this.connectTimeout = connectTimeout }

    fun setRetryCount(retryCount: Int) = apply { this.retryCount = retryCount }

    fun setRetryDelay(retryDelay: Int) = apply { this.retryDelay = retryDelay }

    fun setCacheMode(cacheMode: CacheMode) = apply { this.cacheMode = cacheMode }

    fun setCacheTime(cacheTime: Long) = apply { this.cacheTime = cacheTime }

    fun setCacheDiskConverter(converter: SerializableDiskConverter) = apply { cacheDiskConverter = converter }

    fun setCacheMaxSize(cacheMaxSize: Long) = apply { this.cacheMaxSize = cacheMaxSize }

    fun setCacheVersion(cacheVersion: Int) = apply { this.cacheVersion = cacheVersion }

    fun addCommonHeaders(headers: HttpHeaders) = apply { commonHeaders.headersMap.putAll(headers.headersMap) }

    companion object {
        private var instance: EasyHttp? = null

        /** Starts a new configuration for [app]. */
        @JvmStatic
        fun init(app: Application) {
            instance = EasyHttp(app)
        }

        @JvmStatic
        fun getInstance(): EasyHttp = instance ?: throw IllegalStateException("call EasyHttp.init(app) first")

        @JvmStatic
        fun cancelSubscription(disposable: Disposable?) {
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }
}
