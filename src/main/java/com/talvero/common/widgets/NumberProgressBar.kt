package com.talvero.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The update dialog's download progress: a horizontal progress bar. */
class NumberProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
