/*
 * Adds presenter handling to BaseFragment, tied to the view lifecycle rather than the fragment's.
 * Presenters are bound through an MvpProxyFragment before the binding is inflated, and they are
 * unbound before BaseFragment cancels requests and clears the binding.
 */
package com.talvero.common.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talvero.common.proxy.MvpProxyFragment

/**
 * 描述：封装全部MVP的基类，fragment继承MvpView, 并由其对应的presenter代理类进行Bind绑定与UnBind解绑
 */
abstract class BaseMvpFragment<VB : ViewBinding> : BaseFragment<VB>() {

    lateinit var proxyFragment: MvpProxyFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        proxyFragment = createProxyFragment()
        proxyFragment.bindPresenter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun createProxyFragment(): MvpProxyFragment {
        // The proxy outlives a destroyed view, so when the view is recreated the same instance is
        // bound again.
        return if (!this::proxyFragment.isInitialized) {
            MvpProxyFragment(this)
        } else {
            proxyFragment
        }
    }

    override fun onDestroyView() {
        proxyFragment.unbindPresenter()
        super.onDestroyView()
    }
}
