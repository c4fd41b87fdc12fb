package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback

/**
 * Wraps a success result so it can be posted to a handler; the value may be null.
 */
internal class HandleResultRunnable1(private val callback: OkHttpCallback?, private val any: Any?) : Runnable {
	override fun run() {
		callback?.onSuccess(any)
	}
}
