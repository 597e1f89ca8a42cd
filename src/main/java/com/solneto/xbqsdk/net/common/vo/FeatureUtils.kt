/*
 * Builds one "✔" line per product feature, appending amount text and expiry length with unit when
 * those limits are set; a null feature list yields an empty string.
 */
package com.solneto.xbqsdk.net.common.vo

fun getProductFeatureStr(productVO: ProductVO, featureDescriber: (String) -> String): String {
    return productVO.productFeatures?.joinToString("\n") { pf: ProductFeatureVO ->
        val sb = StringBuilder()
        sb.append("✔ ").append(featureDescriber(pf.feature))
        if (pf.isLimitAmount) {
            sb.append(", ").append(pf.amountDesc)
        }
        if (pf.isLimitExpireTime) {
            sb.append("，有效期")
                .append(pf.expireLength)
                .append(pf.expireUnit.desc)
        }
        sb.toString()
    } ?: ""
}
