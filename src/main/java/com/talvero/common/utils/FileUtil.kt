package com.talvero.common.utils

import com.talvero.common.LibApp
import java.io.File

/**
 * The path is rebuilt from LibApp.context on each read, and the directory is not created here.
 */
object FileUtil {
    /** Where camera shots and crops go: the app's own files, shared through its FileProvider (xml/file_paths). */
    val CAMERA_PATH_HMBB: String
        get() = File(LibApp.context.filesDir, "camera").path
}
