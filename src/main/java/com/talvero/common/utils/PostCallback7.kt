/*
 * POST callback that skips calls cancelled by the client. An IOException is printed, logged and
 * posted through OkHttpUtils.handler to the optional callback. A received response goes to
 * OkHttpUtils.handleResult with the request url and Any::class.java.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// Post请求回调
class PostCallback7(val params: OkHttpUtils.RequestParams, val callback: OkHttpCallback<*>?) : Callback {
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
        // All handling of the response is left to handleResult.
        OkHttpUtils.handleResult(params.url, response, Any::class.java, callback)
    }

}
