/*
 * Models a nested response made of a status code, a message and a payload with session details, a
 * user profile and a record held under rescueUserInfo. The nesting follows the payload's shape:
 * UserDataBean wraps DataInfo, which holds RescueUserInfo (with its own Result) and UserInfo.
 * Every property is a non-null val, so each instance is immutable and every field must be supplied
 * to build one. Changes go through the data classes' generated copy.
 */
package com.talvero.user.bean

/**
 * code and msg describe the outcome and dataInfo carries the payload. Because dataInfo is
 * non-nullable, every instance must have a payload.
 */
data class UserDataBean (
    val code: Int,
    val dataInfo: DataInfo,
    val msg: String
) {
    /**
     * token, expire and userId sit beside the two nested records. isSetPwd is an Int rather than a
     * Boolean, so readers compare it against numbers.
     */
    data class DataInfo(
        val expire: String,
        val rescueUserInfo: RescueUserInfo,
        val token: String,
        val userId: String,
        val userInfo: UserInfo,
        val isSetPwd: Int,
    ) {
        /**
         * Pairs the Result record with driveAuthState, an Int kept outside Result.
         */
        data class RescueUserInfo(
            val result: Result,
            val driveAuthState: Int,
        ) {
            /**
             * Money fields are Doubles, so sums of them can carry floating-point rounding. The
             * timestamps and coordinate are plain Strings that nothing here parses.
             */
            data class Result(
                val address: String,
                val awardmoney: Double,
                val backCardImg: String,
                val balance: Double,
                val cardId: String,
                val coordinate: String,
                val createTime: String,
                val earnmoeny: Double,
                val freezebalance: Double,
                val frontCardImg: String,
                val id: String,
                val isRescued: Boolean,
                val isThird: Boolean,
                val isWork: Boolean,
                val lastWithdrawalTime: String,
                val mobile: String,
                val nickname: String,
                val realname: String,
                val rescueCarinfo: String,
                val rescueCarno: String,
                val serviceAddress: String,
                val usericon: String,
                val withdrawal: Double,
                val carLicense: String,
                val carType: String,
            )
        }

        /**
         * Coded fields such as devicetype, usersex and userstate are Ints, and the region appears
         * as separate code and name pairs for province, city and area.
         */
        data class UserInfo(
            val areacode: String,
            val areaname: String,
            val catchpassword: String,
            val citycode: String,
            val cityname: String,
            val createdate: String,
            val devicetype: Int,
            val friendtype: Int,
            val id: String,
            val lastlogindate: String,
            val logincount: Int,
            val loginsate: Int,
            val nickname: String,
            val password: String,
            val paytoken: String,
            val provincecode: String,
            val provincename: String,
            val qqtoken: String,
            val telphone: String,
            val userage: Int,
            val userdes: String,
            val useremail: String,
            val usericon: String,
            val username: String,
            val userno: String,
            val usersex: Int,
            val userstate: Int,
            val weixintoken: String,
            val referralsCode: Int
        )
    }
}
