/*
 * Base fragment that inflates a ViewBinding chosen by its type argument, keeps an XPopup loading
 * dialog and implements the MvpView loading and toast calls. onCreateView sets up the binding and
 * the dialog. onDestroyView cancels OkHttp requests tagged with this fragment and the EasyHttp
 * disposables in requestList, dismisses and drops the dialog, then clears the binding.
 */
package com.talvero.common.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.dylanc.viewbinding.ViewBindingUtil
import com.talvero.common.utils.OkHttpUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.zhouyou.http.EasyHttp
import io.reactivex.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 描述：封装全部Fragment相关的基类，不包含MVP模式，任何Fragment继承即可
 */
open class BaseFragment<T : ViewBinding> : Fragment(), MvpView, CoroutineScope {
    private var _binding: T? = null
    /**
     * Non-null access to _binding; it throws if read before onCreateView or after onDestroyView
     * has set it back to null.
     */
    val binding get() = _binding!!

    // Loading 窗口
    private var loadingDialog: LoadingPopupView? = null
    // EasyHttp 请求
    val requestList: ArrayList<Disposable> by lazy { ArrayList() }

    /**
     * Coroutines launched from this scope run on the Android main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the binding class given as this class's type argument T.
        _binding = ViewBindingUtil.inflateWithGeneric(this, inflater)
        // The dialog needs a context, so it is built here, once the fragment is attached.
        initLoadingView()
        return binding.root
    }

    override fun onDestroyView() {
        OkHttpUtils.cancelTag(this)
        requestList.forEach { EasyHttp.cancelSubscription(it) }
        requestList.clear()
        if (loadingDialog != null) {
            if (loadingDialog!!.isShow) {
                loadingDialog?.dismiss()
            }
        }
        loadingDialog = null
        super.onDestroyView()
        _binding = null
    }

    private fun initLoadingView() {
        loadingDialog = XPopup.Builder(requireContext()).asLoading("请稍候...")
    }

    override fun showLoading() {
        if (loadingDialog != null) {
            loadingDialog?.show()
        } else {
            // onDestroyView sets the dialog to null, so it is rebuilt on demand here.
            initLoadingView()
            loadingDialog?.show()
        }
    }

    override fun showLoading(msg: String) {
        if (loadingDialog != null) {
            // An empty msg keeps the current title, which is the default unless an earlier message
            // was set and hideLoading has not yet reset it.
            if (msg.isNotEmpty()) {
                loadingDialog?.setTitle(msg)
            }
            loadingDialog?.show()
        } else {
            initLoadingView()
            if (msg.isNotEmpty()) {
                loadingDialog?.setTitle(msg)
            }
            loadingDialog?.show()
        }
    }

    override fun hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShow) {
                // The callback restores the default title after a custom one, so a later
                // showLoading() without a message shows the default again.
                loadingDialog?.dismissWith {
                    // the view may already be destroyed when the dismiss animation ends
                    loadingDialog?.setTitle("请稍候...")
                }
            }
        }
    }

    override fun showToastLong(msg: String) {
        ToastUtils.showLong(msg)
    }

    override fun showToastLong(@StringRes id: Int) {
        ToastUtils.showLong(id)
    }

    override fun showToastShort(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun showToastShort(@StringRes id: Int) {
        ToastUtils.showShort(id)
    }
}
