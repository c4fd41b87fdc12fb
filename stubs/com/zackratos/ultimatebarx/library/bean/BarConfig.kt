// Stand-in for UltimateBarX's BarConfig (com.zackratos.ultimatebarx), which no registry serves: how a
// system bar looks.
package com.zackratos.ultimatebarx.library.bean

import android.graphics.Color

class BarConfig private constructor() {
    /** Content laid out below the bars rather than behind them. */
    var isFitWindow = false
        private set
    /** Dark icons, for a light bar. */
    var isLight = false
        private set
    var colorInt = Color.TRANSPARENT
        private set
    /** A colour resource, which wins over colorInt when set. */
    var colorResId = 0
        private set

    fun fitWindow(fitWindow: Boolean) = apply { isFitWindow = fitWindow }

    fun light(light: Boolean) = apply { isLight = light }

    fun color(color: Int) = apply {
        colorInt = color
        colorResId = 0
    }

    fun colorRes(colorRes: Int) = apply { colorResId = colorRes }

    fun transparent() = color(Color.TRANSPARENT)

    companion object {
        @JvmStatic
        fun newInstance() = BarConfig()
    }
}
