/*
 * Carries the signed-in account and the features it holds, each with an optional expiry time in
 * milliseconds.
 */
package com.solneto.xbqsdk.net.common.vo

import com.solneto.xbqsdk.XbqSdk
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class LoginVO(val account: String, val userFeatures: List<UserFeatureVO>?)

data class UserFeatureVO(val feature: String, val expireTime: Long?) {
    fun formatSimpleFeature(): String {
        // Formats the date in the device's time zone; a null expireTime adds no date text.
        val expire = expireTime?.let { "，到期时间" + SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(it)) }
        return XbqSdk.getFeatureDesc(feature) + (expire ?: "")
    }
}
