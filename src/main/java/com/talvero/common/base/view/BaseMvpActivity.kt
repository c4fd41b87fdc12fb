/*
 * Adds presenter handling to BaseActivity. onCreate creates an MvpProxyActivity for this activity
 * and binds presenters through it after the base setup, and onDestroy unbinds them before the base
 * teardown.
 */
package com.talvero.common.base.view

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.talvero.common.proxy.MvpProxyActivity

/**
 * 描述：封装全部MVP的基类，Activity继承MvpView，并由其对应的presenter代理类进行Bind绑定与UnBind解绑
 */
abstract class BaseMvpActivity<VB : ViewBinding> : BaseActivity<VB>() {

    lateinit var proxyActivity: MvpProxyActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        proxyActivity = createProxyActivity()
        proxyActivity.bindPresenter()
    }

    private fun createProxyActivity(): MvpProxyActivity {
        // Reuses an already assigned proxy instead of creating a second one.
        return if (!this::proxyActivity.isInitialized)
            MvpProxyActivity(this)
        else
            proxyActivity
    }

    override fun onDestroy() {
        proxyActivity.unbindPresenter()
        super.onDestroy()
    }
}
