/*
 * Receives the file a download has finished writing.
 */
package com.talvero.common.interfaces

import java.io.File

interface DownloadFileCallback {
    fun successCallBack(file: File)
}
