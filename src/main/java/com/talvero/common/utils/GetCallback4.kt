/*
 * Forwards a GET call's outcome to an OkHttpCallback, unless the call was cancelled. Failures are
 * logged and posted through OkHttpUtils.handler, and responses are handed to
 * OkHttpUtils.handleResult.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Get请求回调
 */
class GetCallback4(val params: OkHttpUtils.RequestParams, val callback: OkHttpCallback<*>?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // 如果客户端主动取消，call.isCanceled()为true
        if (call.isCanceled()) {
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
        // Any::class.java is the target class passed here, alongside the url and the raw response.
        OkHttpUtils.handleResult(params.url, response, Any::class.java, callback)
    }

}
