// Stand-in for UltimateBarX's Operator (com.zackratos.ultimatebarx), which no registry serves: applies
// a BarConfig to a window's status or navigation bar.
package com.zackratos.ultimatebarx.library.operator

import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zackratos.ultimatebarx.library.bean.BarConfig

class Operator(private val window: Window) {
    private var config = BarConfig.newInstance()

    fun fitWindow(fitWindow: Boolean) = apply { config.fitWindow(fitWindow) }

    fun light(light: Boolean) = apply { config.light(light) }

    fun color(color: Int) = apply { config.color(color) }

    fun colorRes(colorRes: Int) = apply { config.colorRes(colorRes) }

    fun transparent() = apply { config.transparent() }

    /** Takes [config] itself, so later changes to it apply too. */
    fun config(config: BarConfig) = apply { this.config = config }

    fun applyStatusBar() {
        window.statusBarColor = barColor()
        insetsController().isAppearanceLightStatusBars = config.isLight
    }

    fun applyNavigationBar() {
        window.navigationBarColor = barColor()
        insetsController().isAppearanceLightNavigationBars = config.isLight
    }

    private fun barColor() =
        if (config.colorResId != 0) ContextCompat.getColor(window.context, config.colorResId) else config.colorInt

    private fun insetsController(): WindowInsetsControllerCompat {
        WindowCompat.setDecorFitsSystemWindows(window, config.isFitWindow)
        return WindowInsetsControllerCompat(window, window.decorView)
    }
}
