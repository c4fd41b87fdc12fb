/*
 * Same shape as LoginMessageBean, but declared as a data class.
 */
package com.talvero.user.bean

data class RegisterMessageBean(
    val code: Int,
    val dataInfo: DataInfo,
    val msg: String
) {
    data class DataInfo(
        val RechargeCode: String,
        val telPhone: String
    )
}
