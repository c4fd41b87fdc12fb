package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * OkHttp callback that forwards failures through the handler and hands responses to handleResult
 * with Any as the fallback type.
 */
class OkHttpUtilsPostPost1Callback(
        private val params: OkHttpUtils.RequestParams,
        private val callback: OkHttpCallback<*>?,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // Cancellation is silent: neither failure nor result reaches the callback.
        if (call.isCanceled()) return
        e.printStackTrace()
        LogUtil.e(OkHttpUtils.TAG, "onFailure: " + e.message)
        // The listener runs on the handler's thread, not OkHttp's worker thread.
        OkHttpUtils.handler.post {
            if (null != callback) {
                callback.onFailure(e)
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        if (call.isCanceled()) return
        OkHttpUtils.handleResult(params.url, response, Any::class.java, callback)
    }
}
