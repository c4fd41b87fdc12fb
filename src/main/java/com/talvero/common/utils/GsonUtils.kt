/*
 * Holds one shared Gson that leaves characters such as < > & unescaped.
 */
package com.talvero.common.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtils {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
}
