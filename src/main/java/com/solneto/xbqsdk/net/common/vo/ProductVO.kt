/*
 * Describes purchasable products and their features; ExpireUnit supplies the unit text shown after
 * expireLength.
 */
package com.solneto.xbqsdk.net.common.vo

data class ProductVO(val name: String, val productFeatures: List<ProductFeatureVO>?)

data class ProductFeatureVO(
    val feature: String,
    val isLimitAmount: Boolean,
    val amountDesc: String,
    val isLimitExpireTime: Boolean,
    val expireLength: Int,
    val expireUnit: ExpireUnit
)

enum class ExpireUnit(val desc: String) {
    DAY("天"), MONTH("个月"), YEAR("年")
}
