package com.talvero.common.proxy

/**
 * Lifecycle hooks for presenter injection; bindPresenter is expected before unbindPresenter, and
 * the two may follow each other again.
 */
interface IMvpProxy {
    fun bindPresenter()
    fun unbindPresenter()
}
