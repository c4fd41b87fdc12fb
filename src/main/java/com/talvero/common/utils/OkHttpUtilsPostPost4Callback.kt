/*
 * Relays a post call's outcome: failures are logged and posted to the optional callback through
 * OkHttpUtils.handler, and responses go to OkHttpUtils.handleResult with the request URL and Any
 * as the fallback type.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * OkHttp callback for a post request; the fallback result type passed on is Any.
 */
class OkHttpUtilsPostPost4Callback(
        private val params: OkHttpUtils.RequestParams,
        private val callback: OkHttpCallback<*>?,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A cancelled call returns here, so the callback hears nothing for it.
        if (call.isCanceled()) return
        LogUtil.e(OkHttpUtils.TAG, "onFailure:" + e.message)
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
