package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * OkHttp callback that forwards failures on the handler and responses through handleResult with
 * Any as the fallback type.
 */
class OkHttpUtilsPostPost3Callback(
        private val params: OkHttpUtils.RequestParams,
        private val callback: OkHttpCallback<*>?,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A cancelled call stops here, so the callback never fires after cancelling.
        if (call.isCanceled()) return
        e.printStackTrace()
        LogUtil.e(OkHttpUtils.TAG, "onFailure: " + e.message)
        // Failure delivery is posted so the listener runs on the handler's thread.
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
