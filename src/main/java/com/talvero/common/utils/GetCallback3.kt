/*
 * OkHttp GET callback that does nothing once the client has cancelled the call. Otherwise it
 * reports an IOException to the callback via OkHttpUtils.handler, or passes the response to
 * OkHttpUtils.handleResult.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// Get请求回调
class GetCallback3(val params: OkHttpUtils.RequestParams, val callback: OkHttpCallback<*>?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        e.printStackTrace()
        LogUtil.e(OkHttpUtils.TAG, "onFailure: " + e.message)
        // Posting runs onFailure on the handler's thread instead of OkHttp's callback thread; a
        // null callback receives nothing.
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
