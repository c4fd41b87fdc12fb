/*
 * Turns the reply to an upload request into callback events, and every event is posted through
 * OkHttpUtils.handler. The body is read once as text, and its code field picks the path. A code of
 * 0 parses the text with OkHttpUtils.parseResult into the callback's type T and delivers it to
 * onSuccess. Any other code sends the code and msg to onError. A JSONException or
 * JsonParseException raised while parsing becomes onFailure, and the response is closed in the
 * finally block.
 */
package com.talvero.common.utils

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonParseException
import com.talvero.common.interfaces.OkHttpCallback
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class OkHttpUtilsUploadFileCallback<T>(
        private val callback: OkHttpCallback<T>?,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (call.isCanceled()) return
        LogUtil.d(OkHttpUtils.TAG, "onFailure:" + e.message)
        OkHttpUtils.handler.post {
            if (null != callback) {
                callback.onFailure(e)
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        if (call.isCanceled()) return

        // The body can be read only once, so the string is kept and parsed twice: as JSONObject
        // and as the callback's type.
        val result = response.body!!.string()
        LogUtil.d(OkHttpUtils.TAG, "result=$result")

        try {
            val obj = JSONObject(result)
            // getInt throws JSONException when code is missing or not a number; the callback then
            // gets onFailure.
            val code = obj.getInt("code")
            if (code == 0) {
                val resultObj: T = OkHttpUtils.parseResult(result, Any::class.java, callback)
                OkHttpUtils.handler.post {
                    if (null != callback) {
                        callback.onSuccess(resultObj)
                    }
                }
            } else {
                // optString does not throw when msg is missing, so any nonzero code still reaches
                // onError.
                val msg = obj.optString("msg")
                OkHttpUtils.handler.post {
                    if (null != callback) {
                        callback.onError(code, msg)
                    }
                    // The toast is shown even when no callback was given.
                    ToastUtils.showShort(msg)
                }
            }
        } catch (e: JSONException) {
            LogUtil.d(OkHttpUtils.TAG, "JSONException e = " + e.message)
            e.printStackTrace()
            OkHttpUtils.handler.post { callback?.onFailure(e) }
        } catch (e: JsonParseException) {
            LogUtil.d(OkHttpUtils.TAG, "JsonParseException e = " + e.message)
            OkHttpUtils.handler.post { callback?.onFailure(e) }
        } finally {
            // Closing in finally releases the response whether parsing succeeded or threw.
            response.close()
        }
    }
}
