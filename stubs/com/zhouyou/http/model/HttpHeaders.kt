// Stand-in for RxEasyHttp's HttpHeaders (com.zhouyou.http), which no registry serves.
package com.zhouyou.http.model

class HttpHeaders {
    val headersMap = LinkedHashMap<String, String>()

    fun put(key: String, value: String) {
        headersMap[key] = value
    }
}
