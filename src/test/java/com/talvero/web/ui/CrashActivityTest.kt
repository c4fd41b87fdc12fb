/*
 * Tests the crash screen by raising one uncaught exception through the installed default handler,
 * then reusing the activity intent it starts in every test. The crash library is set up through
 * its manifest provider, and both the handler call and the restart click run inside exitBlocked.
 * Each test builds a CrashActivity from that intent and checks one thing: the log dialog and its
 * clipboard copy, the restart to the splash screen, or that the log button just closes the screen
 * in a release build.
 */
package com.talvero.web.ui

import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talvero.common.common.AppConfig
import com.talvero.exitBlocked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CrashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        /**
         * The crash, once for the process as the crash library allows (it keeps its state in static
         * fields), with the library installed as the system does it, through the manifest's provider.
         */
        private val crashIntent: Intent by lazy {
            val app = RuntimeEnvironment.getApplication()
            // The provider is found by its authority in the manifest, so its class name is read
            // from there.
            val provider = app.packageManager.resolveContentProvider("${app.packageName}.customactivityoncrashinitprovider", 0)!!
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
            exitBlocked {
                // The default handler is the one the provider installed, and calling it with a
                // made-up exception stands for a crash on this thread.
                Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
            }
            // The activity the crash handler started is the intent every test reuses.
            shadowOf(app).nextStartedActivity
        }
    }

    @Test
    fun anUncaughtExceptionOpensTheCrashScreen() {
        assertEquals(CrashActivity::class.java.name, crashIntent.component!!.className)
    }

    private fun start(): CrashActivity = Robolectric.buildActivity(CrashActivity::class.java, crashIntent).setup().get()

    private fun click(button: View) {
        button.performClick()
        // Idling the main looper lets work posted by the click, such as showing a dialog, finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun logShowsTheDetailsAndCopiesThem() {
        click(start().binding.btnCrashLog)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The log starts with the Android release and the version code, and it includes the
        // exception's class and message.
        assertTrue(message.startsWith("Android version：${Build.VERSION.RELEASE}\nVersion code：1\n"))
        assertTrue(message.contains("IllegalStateException: boom"))
        click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The neutral button copies exactly the shown text to the clipboard.
        assertEquals(message, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(CrashActivity.mDeviceInfo!!.contains("MODEL："))
    }

    @Test
    fun restartStartsTheLauncherAgain() {
        val crash = start()
        exitBlocked { click(crash.binding.btnCrashRestart) }
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(crash.isFinishing)
    }

    @Test
    fun inAReleaseBuildLogClosesTheScreen() {
        // isPublishRelease is shared by the other tests, so it is reset in finally even when a
        // check fails.
        AppConfig.isPublishRelease = true
        try {
            val crash = start()
            click(crash.binding.btnCrashLog)
            assertTrue(crash.isFinishing)
            assertEquals(null, ShadowDialog.getLatestDialog())
        } finally {
            AppConfig.isPublishRelease = false
        }
    }
}
