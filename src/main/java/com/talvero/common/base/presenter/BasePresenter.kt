/*
 * Generic presenter that holds its view through a SoftReference and creates its model by
 * reflection during attachView. Call attachView before reading view or model; detachView clears
 * the view, while the model stays set.
 */
package com.talvero.common.base.presenter

import com.talvero.common.base.baseModel.MvpModel
import com.talvero.common.base.view.MvpView
import java.lang.ref.SoftReference
import java.lang.reflect.ParameterizedType

open class BasePresenter<V : MvpView, M : MvpModel> : MvpPresenter {
    var model: M? = null
    var view: V?=null
    private var mReferenceView:SoftReference<V>?=null

    override fun attachView(view: MvpView) {
        mReferenceView = SoftReference(view as V)
        this.view = mReferenceView!!.get()
        // Only a subclass that fixes both type arguments, such as class P : BasePresenter<V1,
        // M1>(), has a ParameterizedType superclass; args[1] is then M1, created through its
        // no-argument constructor, and otherwise model is left unchanged.
        if (javaClass.genericSuperclass is ParameterizedType) {
            val args =
                (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
            try {
                model = (args[1] as Class<M>).newInstance()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }
    }

    override fun detachView() {
        // Lets go of the view, so a detached presenter holds no destroyed view.
        mReferenceView?.clear()
        mReferenceView = null
        view = null
    }

    override fun isAttached(): Boolean {
        // True while there is a live view reference.
        return mReferenceView != null && mReferenceView?.get() !=null
    }
}
