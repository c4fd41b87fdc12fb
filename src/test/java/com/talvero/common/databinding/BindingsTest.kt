/*
 * Checks the common module's bindings: the update dialog and the title bar inflate with every view
 * bound, and bind on a layout lacking the views throws an exception naming the first missing id,
 * here divider.
 */
package com.talvero.common.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun dialogUpdateAndTitleInflateTheirLayoutsAndBindEveryView() {
        val inflater = LayoutInflater.from(context)
        val dialog = DialogUpdateBinding.inflate(inflater)
        assertNotNull(dialog.pbUpdateProgress)
        assertEquals("立即更新", dialog.tvUpdateUpdate.text.toString())
        val title = LayoutTitleBinding.inflate(inflater)
        assertNotNull(title.imgMore.drawable)
        // txtBack sits directly inside titleBack.
        assertEquals(title.txtBack.parent, title.titleBack)
    }

    @Test
    fun aMissingViewIsNamed() {
        // An empty LinearLayout has none of the dialog's views, so bind stops at the first id it
        // looks up.
        val e = assertThrows(NullPointerException::class.java) { DialogUpdateBinding.bind(LinearLayout(context)) }
        assertEquals("Missing required view with ID: com.talvero.application:id/divider", e.message)
    }
}
