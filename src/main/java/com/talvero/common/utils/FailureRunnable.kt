package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback

/**
 * Carries a JSON or Gson parse failure to the callback's onFailure on the posting thread.
 */
internal class FailureRunnable(private val callback: OkHttpCallback<*>?, private val e: Exception):Runnable {
	override fun run() {
		// With a null callback, the exception is dropped.
		callback?.onFailure(e)
	}
}
