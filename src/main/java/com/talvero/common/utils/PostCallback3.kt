/*
 * POST callback that relays OkHttp's result to an optional OkHttpCallback. On failure it prints
 * and logs the IOException, then posts onFailure via OkHttpUtils.handler. On response it delegates
 * to OkHttpUtils.handleResult. Cancelled calls skip both.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// Post请求回调
class PostCallback3(val params: OkHttpUtils.RequestParams, val callback: OkHttpCallback<*>?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        e.printStackTrace()
        LogUtil.e(OkHttpUtils.TAG, "onFailure: " + e.message)
        OkHttpUtils.handler.post { callback?.onFailure(e) }
    }

    override fun onResponse(call: Call, response: Response) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        // The url is passed along with the response, and Any::class.java is the class handed over.
        OkHttpUtils.handleResult(params.url, response, Any::class.java, callback)
    }

}
