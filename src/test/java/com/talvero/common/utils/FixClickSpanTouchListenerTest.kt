/*
 * Feeds raw touch events to FixClickSpanTouchListener on a TextView with one clickable span: a tap
 * on the span reaches only the span, a tap outside reaches the view's click listener, and a held
 * press fires the long click with no click on release.
 */
package com.talvero.common.utils

import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn, for where a tap lands
class FixClickSpanTouchListenerTest {
    @Test
    fun aTapOnASpanClicksItElsewhereTheViewAndAHoldLongClicksAlone() {
        val heard = mutableListOf<String>()
        val text = SpannableString("read the terms")
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                heard += "span"
            }
        }, 9, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val view = TextView(RuntimeEnvironment.getApplication())
        view.text = text
        view.setOnClickListener { heard += "view" }
        view.setOnLongClickListener { heard += "long"; true }
        // Measured and laid out so that view.layout exists to turn offsets into x positions.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val listener = FixClickSpanTouchListener()
        // Half the height puts every touch on the single line of text.
        val y = view.height / 2f

        fun touch(action: Int, x: Float) =
            listener.onTouch(view, MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

        fun tap(offset: Int) {
            // getPrimaryHorizontal gives the left edge of the character at that offset; one pixel
            // right of it lands inside the character.
            val x = view.layout.getPrimaryHorizontal(offset) + 1
            touch(MotionEvent.ACTION_DOWN, x)
            touch(MotionEvent.ACTION_UP, x)
        }
        // Offset 10 is the e in terms, inside the span; offset 1 is the e in read, outside it.
        tap(10)
        tap(1)
        touch(MotionEvent.ACTION_DOWN, 1f)
        Thread.sleep(ViewConfiguration.getLongPressTimeout().toLong()) // the listener reads the wall clock
        touch(MotionEvent.ACTION_MOVE, 1f)
        touch(MotionEvent.ACTION_UP, 1f) // lifting the finger after the long click clicks nothing
        assertEquals(listOf("span", "view", "long"), heard)
    }
}
