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
 * OkHttp callback for a post request; responses go to handleResult with Any as the fallback type.
 */
class OkHttpUtilsPostPost6Callback(
        private val params: OkHttpUtils.RequestParams,
        private val callback: OkHttpCallback<*>?,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (call.isCanceled()) return
        LogUtil.e(OkHttpUtils.TAG, "onFailure:" + e.message)
        // The callback runs inside the posted block, not on the thread that called onFailure.
        OkHttpUtils.handler.post {
            if (null != callback) {
                callback.onFailure(e)
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // Cancelled calls stop here, and the response is not passed to handleResult.
        if (call.isCanceled()) return

        OkHttpUtils.handleResult(params.url, response, Any::class.java, callback)
    }
}
