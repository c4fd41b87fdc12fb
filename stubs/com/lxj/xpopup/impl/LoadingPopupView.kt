// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup), which no registry serves: a dialog with a
// spinner in XPopup's primary colour and a title.
package com.lxj.xpopup.impl

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lxj.xpopup.XPopup

class LoadingPopupView(context: Context) {
    private val title = TextView(context)
    private val dialog = Dialog(context).apply {
        val spinner = ProgressBar(context)
        spinner.indeterminateTintList = ColorStateList.valueOf(XPopup.primaryColor)
        val content = LinearLayout(context)
        content.gravity = Gravity.CENTER_VERTICAL
        content.setPadding(48, 48, 48, 48)
        content.addView(spinner)
        content.addView(title)
        setContentView(content)
    }

    val isShow: Boolean
        get() = dialog.isShowing

    fun show(): LoadingPopupView {
        dialog.show()
        return this
    }

    fun setTitle(text: CharSequence): LoadingPopupView {
        title.text = text
        return this
    }

    fun dismiss() = dialog.dismiss()

    /** Closes the popup, then runs [runnable]. */
    fun dismissWith(runnable: Runnable) {
        dialog.setOnDismissListener {
            dialog.setOnDismissListener(null)
            runnable.run()
        }
        dialog.dismiss()
    }
}
