/*
 * Empty marker interface that bounds BasePresenter's model type parameter.
 */
package com.talvero.common.base.baseModel

interface MvpModel {
}
