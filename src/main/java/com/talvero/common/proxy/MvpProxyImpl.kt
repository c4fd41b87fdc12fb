/*
 * Injects presenters into an MvpView by reflection and later detaches them. bindPresenter creates
 * a presenter for each field marked InjectPresenter, attaches the view and writes the presenter
 * into that field. The list records each presenter so unbindPresenter can detach them in bind
 * order.
 */
package com.talvero.common.proxy

import com.talvero.common.base.presenter.BasePresenter
import com.talvero.common.base.view.MvpView
import com.talvero.common.interfaces.InjectPresenter

open class MvpProxyImpl(val view: MvpView):IMvpProxy{
    private var mInjectPresenters: MutableList<BasePresenter<*, *>>? = ArrayList()

    override fun bindPresenter() {
        // getDeclaredFields covers only the view's runtime class, so annotated fields inherited
        // from a superclass are not injected.
        val fields = view::class.java.getDeclaredFields()
        for(field in fields){
            val injectPresenter = field.getAnnotation(InjectPresenter::class.java)
            if (injectPresenter != null) {
                try {
                    // Uses the field type's no-argument constructor; a failure here is only
                    // printed and that field stays null.
                    val presenter = field.type.newInstance() as BasePresenter<*, *>
                    presenter.attachView(view)
                    field.setAccessible(true)
                    field[view] = presenter
                    // The presenter is recorded only after the field is set, so unbindPresenter
                    // never detaches a half-injected one.
                    mInjectPresenters!!.add(presenter)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: ClassCastException) { //注入异常，说明字段类型没有继承BasePresenter，crash以便立即解决
                    e.printStackTrace()
                    throw RuntimeException("SubClass must extends Class:BasePresenter")
                }
            }
        }
    }

    /**
     * Empties the list and keeps it, so a later bindPresenter (a fragment's view made again) can
     * fill it anew.
     */
    override fun unbindPresenter() {
        for (p in mInjectPresenters!!) {
            p.detachView()
        }
        mInjectPresenters!!.clear()
    }
}
