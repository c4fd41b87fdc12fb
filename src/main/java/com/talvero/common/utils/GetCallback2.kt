/*
 * OkHttp callback for a GET request. It ignores calls the client cancelled. A transport
 * IOException is logged and posted to the callback through OkHttpUtils.handler, and any response
 * goes to OkHttpUtils.handleResult together with the request url.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// Get请求回调
class GetCallback2(val params: OkHttpUtils.RequestParams, private val callback: OkHttpCallback<*>?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            // A cancelled call reaches the callback through neither path.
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
