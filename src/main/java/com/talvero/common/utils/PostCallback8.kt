package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Post请求回调
 */
class PostCallback8(private val params: OkHttpUtils.RequestParams, private val callback: OkHttpCallback<*>?) : Callback {
    /**
     * Client cancellation shows up as a failure here and is dropped without a callback.
     */
    override fun onFailure(call: Call, e: IOException) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        LogUtil.e(OkHttpUtils.TAG, "onFailure:" + e.message)
        // Posted to handler so the callback does not run on the OkHttp thread.
        OkHttpUtils.handler.post { callback?.onFailure(e) }
    }

    /**
     * Parsing and dispatch to success or error happen inside handleResult, with Any as fallback type.
     */
    override fun onResponse(call: Call, response: Response) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        OkHttpUtils.handleResult(params.url, response, Any::class.java, callback)
    }

}
