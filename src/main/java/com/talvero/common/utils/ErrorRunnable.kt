/*
 * Runnable that hands an error code and message to the callback's onError, if one is set.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback

internal class ErrorRunnable(private val callback: OkHttpCallback<*>?, private val code: Int, private val msg: String) : Runnable {
	override fun run() {
		callback?.onError(code,msg)
	}
}
