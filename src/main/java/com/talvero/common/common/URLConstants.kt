package com.talvero.common.common

import com.talvero.common.LibApp
import com.talvero.common.R

object URLConstants {
    /** The server's address, the setting R.string.server_address (this machine by default). */
    val SERVER: String
        get() = LibApp.context.getString(R.string.server_address)

    /**
     * SERVER must end in a slash, or the path runs into its last segment.
     */
    val login: String
        get() = SERVER + "user/login"
}
