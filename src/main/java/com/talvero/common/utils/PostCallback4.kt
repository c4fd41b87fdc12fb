package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// Post请求回调
class PostCallback4(val params: OkHttpUtils.RequestParams, val callback: OkHttpCallback<*>?) : Callback {
    /**
     * Cancelled calls also come through onFailure and are dropped before the log line.
     */
    override fun onFailure(call: Call, e: IOException) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        LogUtil.e(OkHttpUtils.TAG, "onFailure:" + e.message)
        // The callback is posted to handler rather than invoked on the network thread.
        OkHttpUtils.handler.post { callback?.onFailure(e) }
    }

    /**
     * handleResult gets the url only for its own use; the response is parsed into the callback's type.
     */
    override fun onResponse(call: Call, response: Response) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        OkHttpUtils.handleResult(params.url, response, Any::class.java, callback)
    }
}
