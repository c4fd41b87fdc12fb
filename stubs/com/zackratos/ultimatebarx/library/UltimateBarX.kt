// Stand-in for UltimateBarX (com.zackratos.ultimatebarx), which no registry serves: only what this app
// calls, written from its callers. It sets the window's bar colours through Android's window API.
package com.zackratos.ultimatebarx.library

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zackratos.ultimatebarx.library.operator.Operator

object UltimateBarX {
    @JvmStatic
    fun with(activity: FragmentActivity) = Operator(activity.window)

    @JvmStatic
    fun with(fragment: Fragment) = Operator(fragment.requireActivity().window)
}
