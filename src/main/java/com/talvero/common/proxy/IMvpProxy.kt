package com.talvero.common.proxy

/**
 * Lifecycle hooks for presenter injection; bindPresenter is expected before unbindPresenter, which
 * cannot be called a second time.
 */
interface IMvpProxy {
    fun bindPresenter()
    fun unbindPresenter()
}
