// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only what this app calls, written
// from its callers. The loading popup is an Android Dialog.
package com.lxj.xpopup

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.impl.LoadingPopupView

object XPopup {
    /** The colour of the loading spinner. */
    internal var primaryColor = Color.DKGRAY

    @JvmStatic
    fun setPrimaryColor(color: Int) {
        primaryColor = color
    }

    class Builder(private val context: Context) {
        fun asLoading(title: CharSequence): LoadingPopupView = LoadingPopupView(context).setTitle(title)
    }
}
