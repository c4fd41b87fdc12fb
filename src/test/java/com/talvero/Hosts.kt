package com.talvero

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.talvero.application.App
import java.io.File
import java.security.Permission
import java.util.jar.JarFile
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// What a phone does for the app and Robolectric does not: the host's part in the tests.

/** The text of the last toast, which utilcode shows in a view of its own. */
fun latestToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Runs the main looper while background work goes on, until [result] answers (5 s at most, else null). */
fun <T> awaitMain(result: () -> T?): T? {
    // 100 rounds of 50 ms sleep make up the 5 s limit.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        // A null answer means not yet, and the first non-null one is returned.
        result()?.let { return it }
        Thread.sleep(50)
    }
    return null
}

/** Whether [activity] finishes while the main looper runs (5 s at most). */
fun awaitFinishing(activity: Activity): Boolean = awaitMain { activity.isFinishing.takeIf { it } } ?: false

/**
 * Runs [block] where System.exit, which the crash library calls to end the process, throws
 * instead of ending the test's JVM.
 */
fun exitBlocked(block: () -> Unit) {
    System.setSecurityManager(object : SecurityManager() {
        // Every other permission is allowed, so only the exit is blocked.
        override fun checkPermission(perm: Permission) {}

        // Throwing here stops System.exit before the JVM halts.
        override fun checkExit(status: Int) = throw SecurityException("exit($status)")
    })
    try {
        block()
    } catch (e: SecurityException) {
        // the process would end here
    } finally {
        // This is cleared even if block throws something else, so later code can exit as usual.
        System.setSecurityManager(null)
    }
}

/**
 * The App as a device starts it once ARouter has scanned the app's dex files for the route classes
 * that arouter-compiler made: ARouter keeps their names in its preferences and reads them from there
 * while the version stays. Robolectric has no dex files, so the scan is made on the class path.
 */
class RoutedApp : App() {
    override fun onCreate() {
        val info = packageManager.getPackageInfo(packageName, 0)
        // This must be written before super.onCreate, since ARouter reads the cache as it starts.
        getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", routeClasses())
            .putString("LAST_VERSION_NAME", info.versionName)
            .putInt("LAST_VERSION_CODE", info.versionCode)
            .commit()
        super.onCreate()
    }

    private fun routeClasses(): Set<String> {
        val dir = "com/alibaba/android/arouter/routes"
        // getResources returns every class-path entry that holds the package, whether a jar or a
        // directory.
        return javaClass.classLoader!!.getResources(dir).toList().flatMap { url ->
            if (url.protocol == "jar") {
                // A jar URL reads jar:file:<path>!/<dir>, and the part between file: and ! is the
                // jar's path.
                JarFile(url.path.substringAfter("file:").substringBefore("!")).use { jar ->
                    jar.entries().toList().map { it.name }.filter { it.startsWith("$dir/") }
                }
            } else {
                // A directory entry lists its class files directly.
                File(url.toURI()).list()!!.map { "$dir/$it" }
            }
        }.filter { it.endsWith(".class") }.map { it.removeSuffix(".class").replace('/', '.') }.toSet()
    }
}
