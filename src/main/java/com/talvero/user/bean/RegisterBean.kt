/*
 * Pairs a status code and message with a nested user record; both are data classes, so they get
 * generated equals, hashCode, copy and toString.
 */
package com.talvero.user.bean

data class RegisterBean(
    val code: Int,
    val dataInfo: DataInfo,
    val msg: String
) {
    data class DataInfo(
        val areacode: String,
        val areaname: String,
        val catchpassword: String,
        val citycode: String,
        val cityname: String,
        val createdate: String,
        val friendtype: Int,
        val id: String,
        val lastlogindate: Any,
        val logincount: Int,
        val loginsate: Int,
        val nickname: String,
        val password: String,
        val paytoken: String,
        val provincecode: String,
        val provincename: String,
        val qqtoken: String,
        val telphone: Long,
        val userage: Int,
        val userdes: String,
        val useremail: String,
        val usericon: String,
        val username: String,
        val userno: Long,
        val usersex: Int,
        val userstate: Int,
        val weixintoken: String
    )
}
