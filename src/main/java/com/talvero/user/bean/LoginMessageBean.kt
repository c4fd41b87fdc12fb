/*
 * Holds a response's status code, message and two-string nested payload.
 */
package com.talvero.user.bean

class LoginMessageBean(
    val code: Int,
    val dataInfo: DataInfo,
    val msg: String
) {
    data class DataInfo(
        val RechargeCode: String,
        val telPhone: String
    )
}
