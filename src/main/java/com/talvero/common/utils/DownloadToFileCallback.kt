package com.talvero.common.utils

import com.blankj.utilcode.util.ToastUtils
import com.talvero.common.interfaces.DownloadFileCallback
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Writes a download's body into destFile, then reports the file on the handler's thread. A failed
 * call or a reply that is not 2xx shows a toast, as downLoadFile does.
 */
class DownloadToFileCallback(
        private val callBack: DownloadFileCallback?,
        private val destFile: File,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A cancelled call reports nothing, so a screen already closed gets no toast.
        if (call.isCanceled()) return
        LogUtil.e(OkHttpUtils.TAG, "download onFailure: " + e.message)
        ToastUtils.showShort(e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        if (call.isCanceled()) return
        response.use {
            if (!it.isSuccessful) {
                ToastUtils.showShort("下载失败：" + it.code)
                return
            }
            // The whole body is written before the post, and a failed write throws out, so the
            // callback never runs.
            destFile.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
        }
        OkHttpUtils.handler.post { callBack?.successCallBack(destFile) }
    }
}
