package com.talvero.common.interfaces

/**
 * A request's result, on the main thread: onSuccess with the reply parsed into T when its code is 0,
 * onError with any other code, onFailure when the call fails or the reply is not readable.
 */
interface OkHttpCallback<T> {
    fun onSuccess(t: T)

    fun onError(code: Int, msg: String)

    /**
     * Transport failures and unreadable replies both arrive here.
     */
    fun onFailure(e: Exception)
}
