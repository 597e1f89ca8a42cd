/*
 * Holds app-wide settings and callbacks in one singleton and builds Retrofit services from them.
 * BaseApplication.onCreate sets application. The host fields and the lateinit lambdas must be set
 * before anything reads them. service turns network IO failures into a failed DataResponse body,
 * so callers check success() instead of catching exceptions.
 */
package com.solneto.xbqsdk

import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.solneto.xbqsdk.net.common.vo.DataResponse
import com.solneto.xbqsdk.net.common.vo.LoginVO
import com.solneto.xbqsdk.util.dialog.XbqDialogFactory
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object XbqSdk {
    lateinit var application: Application
    var appName = ""
    var host = ""
    var relativeHost = ""
    var privacyUrl = ""
    var useAgreementUrl = ""
    var vipAgreementUrl = ""
    var debug = false
    var channel = ""
    lateinit var showMain: (Context) -> Intent
    lateinit var showLogin: (Context) -> Intent
    lateinit var showCommodity: (Context, String) -> Intent
    var getFeatureDesc: (String) -> String = { it }
    var dialogFactory = XbqDialogFactory()

    /**
     * The signed-in user, or null when signed out; ensureLogin and ensureFeature both read it.
     */
    var loginVO: LoginVO? = null

    fun getContext(): Application = application

    /**
     * 以 host + relativeHost 为地址创建接口；网络失败时返回失败的 DataResponse，而不是抛出异常
     */
    fun <T> service(api: Class<T>): T {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            try {
                chain.proceed(chain.request())
            } catch (e: IOException) {
                // A made-up 200 reply carrying code -1 is parsed by the Gson converter like any
                // server answer, and DataResponse.success() returns false for it.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(Gson().toJson(DataResponse(-1, "网络错误：${e.message}", null)).toResponseBody()).build()
            }
        }.build()
        return Retrofit.Builder().baseUrl("$host/$relativeHost").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(api)
    }
}
