/*
 * Runnable that delivers a typed result to the callback's onSuccess; with a null callback it does
 * nothing.
 */
package com.talvero.common.utils

import com.talvero.common.interfaces.OkHttpCallback

internal class SuccessRunnable<T>(private val callback: OkHttpCallback<T>?, private val result: T) : Runnable {
	override fun run() {
		callback?.onSuccess(result)
	}
}
