// Stand-in for RxEasyHttp's CacheMode (com.zhouyou.http), which no registry serves: the mode this app uses.
package com.zhouyou.http.cache.model

enum class CacheMode {
    NO_CACHE
}
