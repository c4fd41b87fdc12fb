/*
 * Loading-dialog and toast calls a view offers; the Int overloads take string resource ids.
 */
package com.talvero.common.base.view

import androidx.annotation.StringRes

/**
 * 描述：基类相关方法接口
 */
interface MvpView {
    fun showLoading()
    fun showLoading(msg: String)
    fun hideLoading()
    fun showToastLong(msg: String)
    fun showToastLong(@StringRes id: Int)
    fun showToastShort(msg: String)
    fun showToastShort(@StringRes id: Int)
}
