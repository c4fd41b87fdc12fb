/*
 * Presenter contract: attach a view, detach it, and report attachment.
 */
package com.talvero.common.base.presenter

import com.talvero.common.base.view.MvpView

interface MvpPresenter {
    fun attachView(view:MvpView)

    fun detachView()

    fun isAttached():Boolean
}
