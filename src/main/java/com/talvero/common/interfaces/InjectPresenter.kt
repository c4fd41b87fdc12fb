package com.talvero.common.interfaces

/** Marks a view's presenter field for MvpProxyImpl to fill. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class InjectPresenter
