/*
 * OkHttp callback for a POST request. A cancelled call is dropped silently. IOExceptions are
 * printed, logged and posted through OkHttpUtils.handler to the callback's onFailure, and
 * responses are handed to OkHttpUtils.handleResult.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// Post请求回调
class PostCallback1(val params: OkHttpUtils.RequestParams, val callback: OkHttpCallback<*>?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        // The full stack trace goes to standard error ahead of the one-line log entry.
        e.printStackTrace()
        LogUtil.e(OkHttpUtils.TAG, "onFailure: " + e.message)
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
