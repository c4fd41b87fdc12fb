package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Post请求回调
 */
class PostCallback2(private val params: OkHttpUtils.RequestParams, private val callback: OkHttpCallback<*>?) : Callback {
    /**
     * A cancelled call reaches onFailure too and is ignored so the caller gets no failure.
     */
    override fun onFailure(call: Call, e: IOException) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        LogUtil.e(OkHttpUtils.TAG, "onFailure:" + e.message)
        // The callback is posted to handler instead of run on this OkHttp thread.
        OkHttpUtils.handler.post { callback?.onFailure(e) }
    }

    /**
     * All response handling, including status and parsing, is left to handleResult, with Any as
     * the fallback target type.
     */
    override fun onResponse(call: Call, response: Response) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
            return
        }
        OkHttpUtils.handleResult(params.url, response, Any::class.java, callback)
    }

}
