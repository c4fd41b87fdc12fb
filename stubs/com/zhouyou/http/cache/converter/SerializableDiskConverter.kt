// Stand-in for RxEasyHttp's SerializableDiskConverter (com.zhouyou.http), which no registry serves. The
// app only hands it to EasyHttp, whose cache it would serve; with CacheMode.NO_CACHE nothing is cached.
package com.zhouyou.http.cache.converter

class SerializableDiskConverter
