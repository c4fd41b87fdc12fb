/*
 * Relays a POST call's result to an OkHttpCallback that may be null. Both paths first return if
 * the client cancelled the call. Failures are printed, logged and posted through
 * OkHttpUtils.handler, and responses are delegated to OkHttpUtils.handleResult.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// Post请求回调
class PostCallback5(val params: OkHttpUtils.RequestParams, val callback: OkHttpCallback<*>?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        e.printStackTrace()
        LogUtil.e(OkHttpUtils.TAG, "onFailure: " + e.message)
        // The callback's onFailure runs later, on the handler's thread, not on OkHttp's thread.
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
