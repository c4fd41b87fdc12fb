package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Post请求回调
 */
class PostCallback10(private val params: OkHttpUtils.RequestParams, private val callback: OkHttpCallback<*>?) : Callback {
    /**
     * A cancelled call also reports through onFailure, so it returns before the log and callback.
     */
    override fun onFailure(call: Call, e: IOException) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        LogUtil.e(OkHttpUtils.TAG, "onFailure:" + e.message)
        // The failure reaches the callback through handler, not on this worker thread.
        OkHttpUtils.handler.post { callback?.onFailure(e) }
    }

    /**
     * handleResult parses the body into the callback's type and posts the outcome to the callback.
     */
    override fun onResponse(call: Call, response: Response) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        OkHttpUtils.handleResult(params.url, response, Any::class.java, callback)
    }

}
