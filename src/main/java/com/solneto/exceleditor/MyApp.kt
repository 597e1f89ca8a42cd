/*
 * Configures the XbqSdk object when the application starts, after BaseApplication's own setup. It
 * sets the app identity, the API host and path, and the policy page addresses. It also supplies
 * the intent builders the SDK uses to open the main, login and purchase screens, and a lookup that
 * turns feature names into descriptions.
 */
package com.solneto.exceleditor

import android.content.Intent

import com.solneto.exceleditor.ui.BuyVipActivity
import com.solneto.exceleditor.ui.LoginActivity
import com.solneto.exceleditor.utils.FeatureEnum
import com.solneto.xbqsdk.XbqSdk

import unnamed.BaseApplication

class MyApp: BaseApplication() {
    override fun onCreate() {
        super.onCreate()

        with(XbqSdk) {
            /*
             * 公共配置
             */
            appName = "EXCEL_EDITOR"
            host = "https://api.vendor.example"
            relativeHost = "xbq/api/"
            privacyUrl = "https://api.vendor.example/xbqstatic/privacy/excel_editor.html"
            useAgreementUrl = "https://api.vendor.example/xbqstatic/useragreement/excel_editor.html"
            vipAgreementUrl = "https://api.vendor.example/xbqstatic/privacy/vip_agreement.html"
            debug = false
            channel = "1"

            /*
             * Activity 配置
             */
            showMain =  {
                Intent(it, MainActivity::class.java)
            }
            showLogin =  {
                Intent(it, LoginActivity::class.java)
            }
            // The feature argument is passed through to BuyVipActivity under the extra key
            // "feature".
            showCommodity =  {  context, feature ->
                Intent(context, BuyVipActivity::class.java).apply {
                    putExtra("feature", feature)
                }
            }

            /*
             * 业务
             */
            getFeatureDesc = {
                FeatureEnum.values().firstOrNull { featureEnum ->
                    featureEnum.name == it
                }?.desc ?: it
            }
        }
    }
}
