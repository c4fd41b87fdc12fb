/*
 * OkHttp callback for a POST request that stays silent for client-cancelled calls. Otherwise it
 * logs an IOException and posts it to onFailure via OkHttpUtils.handler, or passes the response
 * and url to OkHttpUtils.handleResult.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Post请求回调
 */
class PostCallback6(private val params: OkHttpUtils.RequestParams, private val callback: OkHttpCallback<*>?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            // The callback hears nothing about a cancelled call.
            return
        }
        LogUtil.e(OkHttpUtils.TAG, "onFailure:" + e.message)
        OkHttpUtils.handler.post { callback?.onFailure(e) }
    }

    override fun onResponse(call: Call, response: Response) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        OkHttpUtils.handleResult(params.url, response, Any::class.java, callback)
    }

}
