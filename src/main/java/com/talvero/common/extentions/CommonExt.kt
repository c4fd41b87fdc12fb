package com.talvero.common.extentions

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.view.View
import com.talvero.common.utils.AndroidKTX
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The app's preferences, the file AndroidKTX names. */
fun Context.sp(): SharedPreferences = getSharedPreferences(AndroidKTX.sharedPrefName, Context.MODE_PRIVATE)

/**
 * Rounds to the nearest pixel. For example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, so
 * 26.
 */
fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

/** The HMAC-SHA256 of this string under [key], in lower-case hex. */
fun String.sha256Hmac(key: String): String {
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
    // %02x keeps leading zeros, so 32 bytes always give 64 hex characters.
    return mac.doFinal(toByteArray()).joinToString("") { "%02x".format(it) }
}

/**
 * This is false for null, empty and whitespace-only strings.
 */
fun String?.valid(): Boolean = !isNullOrBlank()

/** A click listener that skips a click coming less than [interval] ms after the last one it ran. */
fun View.singleClick(interval: Long, action: (View) -> Unit) {
    var lastClick = -interval // so that the first click runs
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            action(it)
        }
    }
}
