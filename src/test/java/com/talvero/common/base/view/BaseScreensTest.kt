/*
 * Exercises the base activity and fragment under Robolectric: the loading dialog's text and its
 * reset after hiding, toasts, closing the keyboard on a tap of the content, transparent bars with
 * dark status icons, hiding loading from onDestroy, cancelling a screen's HTTP calls and Rx
 * subscriptions on destroy, and undoing a large font scale.
 */
package com.talvero.common.base.view

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import com.talvero.common.base.MvpHostActivity
import com.talvero.common.base.MvpHostFragment
import com.talvero.common.databinding.DialogUpdateBinding
import com.talvero.common.utils.OkHttpUtils
import com.talvero.latestToast
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Calls hideLoading in onDestroy before the base class's own teardown, the order the second test
 * checks.
 */
class HidesLoadingAsItCloses : BaseActivity<DialogUpdateBinding>() {
    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {
    /**
     * Gathers the text of every TextView under a view, depth first, to read what the loading
     * dialog shows.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Runs pending main-looper work; the dialog's dismissal is delivered through it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadingToastsKeyboardAndBars() {
        val activity = Robolectric.buildActivity(MvpHostActivity::class.java).setup().get()
        activity.showLoading("上传中")
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // A message given to showLoading is the dialog's only text.
        assertEquals(listOf("上传中"), loading.window!!.decorView.texts())
        activity.hideLoading()
        idle()
        assertFalse(loading.isShowing)
        // After hiding, the dialog is back to its default text, 请稍候...
        assertEquals(listOf("请稍候..."), loading.window!!.decorView.texts())

        activity.showToastShort("已保存")
        assertEquals("已保存", latestToast())

        val edit = EditText(activity)
        activity.binding.root.addView(edit)
        shadowOf(activity).setCurrentFocus(edit) // Robolectric's activities keep no focus of their own
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(edit, 0)
        // A click on the content view is what closes the keyboard opened on the focused field.
        activity.contentView.performClick()
        assertFalse(shadowOf(keyboard).isSoftInputVisible)

        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        assertEquals(Color.TRANSPARENT, activity.window.navigationBarColor)
        // Light status-bar appearance means dark icons drawn over the transparent bar.
        assertTrue(WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars)

        val fragment = MvpHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment's loading is checked the same way, through the latest dialog.
        fragment.showLoading("加载中")
        assertEquals(listOf("加载中"), ShadowDialog.getLatestDialog().window!!.decorView.texts())
        fragment.hideLoading()
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aScreenThatHidesTheLoadingAsItClosesDoesNotCrash() {
        val controller = Robolectric.buildActivity(HidesLoadingAsItCloses::class.java).setup()
        controller.get().showLoading()
        val loading = ShadowDialog.getLatestDialog()
        // Destroying runs hideLoading from onDestroy before the base teardown.
        controller.destroy()
        idle() // the dismissal, and the title reset after it, are delivered
        assertFalse(loading.isShowing)
    }

    @Test
    fun destroyCancelsTheScreensRequestsAndSubscriptions() {
        val server = MockWebServer()
        // Each reply is held back 2 s, so both calls are still running when the screen is
        // destroyed.
        repeat(2) { server.enqueue(MockResponse().setBody("{\"code\":0}").setHeadersDelay(2, TimeUnit.SECONDS)) }
        val controller = Robolectric.buildActivity(MvpHostActivity::class.java).setup()
        val activity = controller.get()
        val fragment = MvpHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val subscriptions = listOf(Disposables.empty(), Disposables.empty())
        // An empty Disposable goes into each screen's requestList; the assertions below expect
        // destroy to dispose both.
        activity.requestList += subscriptions[0]
        fragment.requestList += subscriptions[1]
        // The screen passed with each request is what ties that call to the screen's lifetime.
        OkHttpUtils.post<Any>(server.url("/a").toString(), activity, null, null)
        OkHttpUtils.post<Any>(server.url("/f").toString(), fragment, null, null)
        // Waiting until the server has both requests makes sure both calls are in flight before
        // they are counted.
        repeat(2) { server.takeRequest() }

        val calls = OkHttpUtils.client.dispatcher.runningCalls()
        assertEquals(2, calls.size)

        // Destroying the activity also destroys its fragment, so both subscriptions and both calls
        // end here.
        controller.destroy()
        assertTrue(subscriptions.all { it.isDisposed })
        assertTrue(calls.all { it.isCanceled() })
        server.shutdown()
    }

    @Test
    fun aFontScaleOverOnePointOneIsUndone() {
        // 1.3 is over the 1.1 limit in the test's name, so the screen resets it to 1.0.
        RuntimeEnvironment.setFontScale(1.3f)
        val activity = Robolectric.buildActivity(MvpHostActivity::class.java).setup().get()
        assertEquals(1.0f, activity.resources.configuration.fontScale)
    }
}
