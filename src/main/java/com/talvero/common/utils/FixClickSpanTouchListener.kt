/*
 * Handles touches on a TextView so that taps reach clickable spans and long presses are detected
 * by timing. ACTION_DOWN records the time. Any later event past the long-press timeout fires
 * performLongClick and clears the record. An ACTION_UP before the timeout clicks the span under
 * the finger, or the view itself.
 */
package com.talvero.common.utils

import android.text.Layout
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

class FixClickSpanTouchListener : View.OnTouchListener {
    /**
     * -1 means no pending press: it is set at construction and after a long click fires, so an UP
     * without a fresh DOWN clicks nothing.
     */
    private var mLastActionDownTime: Long = -1
    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean { // 只处理 clickable span
// Only process ClickableSpan
        val action: Int = event.action
        if (v is TextView) {
            val text: CharSequence? = v.getText()
            if (action == MotionEvent.ACTION_DOWN) {
                mLastActionDownTime = System.currentTimeMillis()
            } else {
                val nowTime = System.currentTimeMillis()
                // This is checked on every non-DOWN event, MOVE included. For example, with a 500
                // ms timeout, a MOVE 520 ms after DOWN fires the long click, and the reset stops
                // the later UP from also clicking.
                if (mLastActionDownTime != -1L &&
                    nowTime - mLastActionDownTime >= ViewConfiguration.getLongPressTimeout()
                ) {
                    mLastActionDownTime = -1
                    return v.performLongClick()
                } else if (action == MotionEvent.ACTION_UP && mLastActionDownTime != -1L) {
                    if (text is Spanned) {
                        var x = event.x.toInt()
                        var y = event.y.toInt()
                        // Touch coordinates become layout coordinates: padding is removed and
                        // scroll is added, then the line and the character offset under the finger
                        // are looked up.
                        x -= v.getTotalPaddingLeft()
                        y -= v.getTotalPaddingTop()
                        x += v.getScrollX()
                        y += v.getScrollY()
                        val layout: Layout = v.getLayout()
                        val line: Int = layout.getLineForVertical(y)
                        val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
                        val spans: Array<ClickableSpan> =
                            text.getSpans(off, off, ClickableSpan::class.java)
                        // Only the first span found at that offset is clicked.
                        if (spans.size > 0) { // 调用 ClickableSpan的onClick方法以处理点击事件
// Call ClickableSpan.onClick()
                            spans[0].onClick(v)
                        } else { // 调用TextView本身的click监听器
// Call TextView's onClick()
                            v.performClick()
                        }
                    } else {
                        v.performClick()
                    }
                }
            }
            // Returning true consumes every event a TextView gets, so its own touch handling does
            // not run; other views get false and keep their default handling.
            return true
        }
        return false
    }
}
