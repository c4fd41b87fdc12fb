package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback
import org.json.JSONException

/**
 * Carries a JSON parse failure to the callback's onFailure on the posting thread.
 */
internal class HandleResultRunnable3(private val callback: OkHttpCallback<*>?, private val e: JSONException):Runnable {
	override fun run() {
		callback?.onFailure(e)
	}
}
