/*
 * Starts WebViewActivity and checks, through Robolectric's record of the last loaded URL, that its
 * web view opened the local address on port 8080 with JavaScript on.
 */
package com.talvero.main.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun itShowsTheServerAddress() {
        val webView = Robolectric.buildActivity(WebViewActivity::class.java).setup().get().binding.webView
        assertEquals("http://localhost:8080/", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
    }
}
