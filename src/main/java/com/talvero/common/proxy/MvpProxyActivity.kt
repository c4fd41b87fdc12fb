/*
 * Activity-side proxy; all presenter binding comes unchanged from MvpProxyImpl.
 */
package com.talvero.common.proxy

import com.talvero.common.base.view.MvpView

class MvpProxyActivity(view: MvpView) : MvpProxyImpl(view)
