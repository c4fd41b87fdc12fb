/*
 * Reports the outcome of a post call: cancelled calls are dropped, transport failures are logged
 * and posted to the optional callback through OkHttpUtils.handler, and received responses go to
 * OkHttpUtils.handleResult with the request URL and Any as the fallback type.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class OkHttpUtilsPostBuild9Callback(
        private val params: OkHttpUtils.RequestParams,
        private val callback: OkHttpCallback<*>?,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (call.isCanceled()) return
        e.printStackTrace()
        LogUtil.e(OkHttpUtils.TAG, "onFailure: " + e.message)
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
