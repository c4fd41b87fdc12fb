/*
 * Reads the flag on every call, so switching AndroidKTX.isDebug takes effect from the next
 * message, and while it is off each message is dropped.
 */
package com.talvero.common.utils

import android.util.Log

/** Logs through android.util.Log while AndroidKTX.isDebug is on. */
object LogUtil {
    fun d(tag: String, msg: String) {
        if (AndroidKTX.isDebug) Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        if (AndroidKTX.isDebug) Log.e(tag, msg)
    }

    fun i(tag: String, msg: String) {
        if (AndroidKTX.isDebug) Log.i(tag, msg)
    }

    fun v(tag: String, msg: String) {
        if (AndroidKTX.isDebug) Log.v(tag, msg)
    }
}
