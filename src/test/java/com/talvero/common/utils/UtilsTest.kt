/*
 * Checks the Utils helpers against fixed inputs and expected outputs. It covers number and money
 * formatting, phone, ID card and password rules, time formatting and parsing, the two-decimal
 * input filter, file Uris and process state, window bar setup and the countdown button.
 * Robolectric provides the app, a shadow location service, a host activity and a main looper that
 * the timer test moves forward by hand.
 */
package com.talvero.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.location.LocationManager
import android.os.Looper
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.talvero.common.R
import com.talvero.common.base.MvpHostActivity
import java.io.File
import java.math.BigDecimal
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun numbersAndMoney() {
        assertEquals("9999", Utils.formatNumber(9999))
        // From ten thousand up the number is shown in 万 with one decimal, so 12340 gives 1.2万.
        assertEquals("1.2万", Utils.formatNumber(12_340))
        assertEquals("3.14", Utils.saveTwoDecimals(3.14159))
        assertEquals("0", Utils.formatWanYiNumber(null))
        // Below ten thousand trailing zeros are dropped, and from there 万 and then 亿 are used with
        // two decimals. 12399 gives 1.23万 and 123999999 gives 1.23亿, so the third decimal is cut
        // off, not rounded.
        assertEquals("9999.5", Utils.formatWanYiNumber(BigDecimal("9999.50")))
        assertEquals("1.23万", Utils.formatWanYiNumber(BigDecimal("12399")))
        assertEquals("1.23亿", Utils.formatWanYiNumber(BigDecimal("123999999")))
        assertEquals("a,b", Utils.listToString(listOf("a", "b")))
        assertEquals("", Utils.listToString(emptyList()))
    }

    @Test
    fun phoneIdCardAndPasswordChecks() {
        // Country code 86 needs 11 digits, so 10 digits fail; for code 1 plain digits pass but a
        // dash does not.
        assertTrue(Utils.validPhoneNumber("86", "13800000000"))
        assertFalse(Utils.validPhoneNumber("86", "1380000000"))
        assertTrue(Utils.validPhoneNumber("1", "5551234"))
        assertFalse(Utils.validPhoneNumber("1", "555-1234"))
        // The 18-digit form ends in a check character that may be an X in either case; a wrong
        // check digit or a month of 13 fails.
        assertTrue(Utils.isValidIDNumber("11010519491231002X"))
        assertTrue(Utils.isValidIDNumber("11010519491231002x"))
        assertFalse(Utils.isValidIDNumber("110105194912310021")) // wrong check digit
        assertTrue(Utils.isValidIDNumber("110105491231002")) // 15 digits carry none
        assertFalse(Utils.isValidIDNumber("11010519491331002X")) // month 13
        // Letters and digits must both be present, and four characters are too few even when both
        // are.
        assertTrue(Utils.isLetterDigit("abc123"))
        assertFalse(Utils.isLetterDigit("abcdef"))
        assertFalse(Utils.isLetterDigit("ab12"))
    }

    @Test
    fun timeHelpers() {
        // Under an hour only minutes and seconds are shown. 3725999 ms is 1 h 2 min 5.999 s, shown
        // as 01:02:05 with the part second dropped, and hours can run past two digits.
        assertEquals("02:05", Utils.getTime(125_000))
        assertEquals("01:02:05", Utils.getTime(3_725_999))
        assertEquals("123:00:00", Utils.getTime(123 * 3_600_000L))
        val mills = Utils.dateToStamp("2024-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss")
        // The ISO string's 123 ms are dropped, so it matches the stamp parsed without them.
        assertEquals(mills, Utils.getTimeMillsFromString("2024-01-02T03:04:05.123"))
        assertEquals("2024-01-02 03:04:05", Utils.timeStamp2Date(mills, null))
        // Two dates 36 hours apart give a distance of 1.
        assertEquals(1, Utils.getTimeDistance(Date(mills), Date(mills + 36 * 3_600_000L)))
        assertEquals(Utils.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"), Utils.getTime())
    }

    @Test
    fun keepTwoDecimals() {
        val edit = EditText(app)
        // With a limit of 3 integer digits, a lone dot is cleared and a leading zero takes no
        // further digit. A third decimal is dropped (12.345 to 12.34), and so is a fourth integer
        // digit (1234.5 to 123.5, 1234 to 123).
        for ((typed, kept) in listOf("." to "", "05" to "0", "0.5" to "0.5", "12.345" to "12.34", "1234.5" to "123.5", "1234" to "123")) {
            edit.setText(typed)
            edit.setSelection(typed.length)
            Utils.EditTextUtil.keepTwoDecimals(edit, 3)
            assertEquals(kept, edit.text.toString())
        }
    }

    @Test
    fun filesProcessesAndLocation() {
        val photo = File(FileUtil.CAMERA_PATH_HMBB, "a.jpg")
        // Files under the camera folder map to the camera path of the app's FileProvider
        // authority.
        assertEquals("content://com.talvero.application.provider/camera/a.jpg", Utils.getUriForFile(app, photo).toString())
        assertTrue(Utils.isMainProcess(app))
        assertTrue(Utils.isAppRunningForeground())
        // Location counts as on when either GPS or network is enabled: with both off it is false,
        // and turning network back on is enough.
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        assertFalse(Utils.isLocServiceEnable(app))
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        assertTrue(Utils.isLocServiceEnable(app))
    }

    @Test
    fun fullScreenAndImmersiveBars() {
        val activity: Activity = Robolectric.buildActivity(MvpHostActivity::class.java).setup().get()
        activity.window.statusBarColor = Color.RED
        Utils.setFullScreenWindowLayout(activity.window)
        // Full screen makes the status bar transparent and lets the layout reach into the display
        // cutout on the short edges.
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
            activity.window.attributes.layoutInDisplayCutoutMode)

        activity.window.navigationBarColor = Color.RED
        // Called with false, false, true, this turns the red navigation bar transparent.
        Utils.setImmersiveStatusOrNavBar(activity as MvpHostActivity, false, false, true)
        assertEquals(Color.TRANSPARENT, activity.window.navigationBarColor)
    }

    @Test
    fun startTimerCountsDownOnTheButtonThenGivesItBack() {
        val button = Button(app)
        // A countdown from 60 with a step of 1: the button is disabled and grayed at once, before
        // the looper runs.
        Utils.startTimer(button, "获取验证码", "重新发送", 60, 1)
        assertFalse(button.isEnabled)
        assertEquals(ContextCompat.getColor(app, R.color.gray9a), button.currentTextColor)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("重新发送(60)", button.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // After 30 seconds of looper time the count reads 30, so it ticks once a second. After 31
        // more it has ended, and the text, enabled state and accent color are given back.
        assertEquals("重新发送(30)", button.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals("获取验证码", button.text.toString())
        assertTrue(button.isEnabled)
        assertEquals(ContextCompat.getColor(app, R.color.colorAccent), button.currentTextColor)
    }
}
