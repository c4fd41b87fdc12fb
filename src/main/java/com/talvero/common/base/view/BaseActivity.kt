/*
 * Generic activity base that inflates its ViewBinding from the type argument, restyles the system
 * bars on each setContentView, and implements MvpView with a lazily built XPopup loading dialog
 * and toasts. onCreate registers with ActivityStackManager before super.onCreate, runs ARouter
 * injection, then sets binding.root as content, so subclasses can use binding after calling super.
 * onDestroy cancels OkHttp calls tagged with the activity and the subscriptions in requestList,
 * unregisters the activity and dismisses the dialog.
 */
package com.talvero.common.base.view

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.dylanc.viewbinding.ViewBindingUtil
import com.talvero.common.R
import com.talvero.common.common.ActivityStackManager
import com.talvero.common.utils.OkHttpUtils
import com.talvero.common.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.zackratos.ultimatebarx.library.UltimateBarX
import com.zhouyou.http.EasyHttp
import io.reactivex.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class BaseActivity<T : ViewBinding> : AppCompatActivity(), MvpView,CoroutineScope {
    /**
     * Inflated on first access from the subclass's ViewBinding type argument; onCreate triggers
     * this when it sets binding.root as the content.
     */
    val binding: T by lazy {
        ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
    }
    /**
     * Subclasses add EasyHttp subscriptions here; onDestroy cancels each one and empties the list.
     */
    val requestList: ArrayList<Disposable> by lazy { ArrayList() }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Set only from onRestoreInstanceState and reset to null in onSaveInstanceState; the bundle
     * passed to onCreate is not stored here.
     */
    var savedInstanceState: Bundle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityStackManager.getInstance().onCreated(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(binding.root)

        initSoftKeyboard()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setStatusBarColor()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        setStatusBarColor()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        setStatusBarColor()
    }

    /**
     * Calls super directly, so the status and navigation bar styling in the overrides is skipped.
     */
    fun setContentViewWithoutChangeBarStatus(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    private fun setStatusBarColor() {
        val operator=UltimateBarX.with(this)
            .fitWindow(true)
            .light(true)
        // Below API 23 the status bar gets alphaBlack, and from API 23 on it is transparent; the
        // navigation bar is transparent in every case.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            operator.colorRes(R.color.alphaBlack)
        }else{
            operator.colorRes(R.color.transparent)
        }

        operator.applyStatusBar()

        operator.colorRes(R.color.transparent)
            .applyNavigationBar()
    }

    /**
     * 点击内容区域时关闭软键盘
     */
    protected open fun initSoftKeyboard() {
        // contentView is the android.R.id.content container, so only taps that no child view
        // consumes reach this listener.
        contentView.setOnClickListener { hideSoftKeyboard() }
    }

    open fun hideSoftKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }

    private var loadingDialog: LoadingPopupView? = null

    private fun initLoadingView(){
        // Built once on the first showLoading call and reused for every later one.
        loadingDialog= XPopup.Builder(this) .asLoading("请稍候...",)
    }

    override fun showLoading() {
        if (loadingDialog!=null){
            loadingDialog!!.show()
        }else{
            initLoadingView()
            loadingDialog!!.show()
        }
    }

    override fun showLoading(msg: String) {
        if (loadingDialog!=null){
            // An empty msg keeps the current title, which hideLoading resets to the default after
            // each dismissal.
            if (msg.isNotEmpty()){
                loadingDialog!!.setTitle(msg)
            }
            loadingDialog!!.show()
        }else{
            initLoadingView()
            if (msg.isNotEmpty()){
                loadingDialog!!.setTitle(msg)
            }
            loadingDialog!!.show()
        }

    }

    override fun hideLoading() {
        loadingDialog?.apply {
            if (isShow){
                // The title goes back to the default only once dismissal completes, so a later
                // showLoading() without a message shows the default text.
                dismissWith {
                    loadingDialog?.setTitle("请稍候...")
                }
            }
        }
    }

    override fun showToastLong(msg: String) {
        ToastUtils.showLong(msg)
    }

    override fun showToastLong(id: Int) {
        ToastUtils.showLong(id)
    }

    override fun showToastShort(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun showToastShort(id: Int) {
        ToastUtils.showShort(id)
    }

    val isFinished: Boolean
        get() = isFinishing || isDestroyed

    override fun onDestroy() {
        OkHttpUtils.cancelTag(this)
        for (o in requestList) {
            EasyHttp.cancelSubscription(o)
        }
        requestList.clear()
        ActivityStackManager.getInstance().onDestroyed(this)
        if (loadingDialog!=null){
            if (loadingDialog!!.isShow){
                loadingDialog!!.dismiss()
            }
        }
        loadingDialog=null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.savedInstanceState = null
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        this.savedInstanceState = savedInstanceState
    }

    /**
     * 以下屏幕适配
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (Utils.FontCompatUtils.shouldChangeFontScale(newConfig)) {
            // The value is discarded; reading it only routes through the getResources override
            // below.
            resources //重新获取适配后的Resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun getResources(): Resources {
        // Every getResources call on this activity returns the Resources that FontCompatUtils
        // produces from the base ones.
        return Utils.FontCompatUtils.getResources(super.getResources())
    }

    val contentView: ViewGroup
        get() = findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup

}
