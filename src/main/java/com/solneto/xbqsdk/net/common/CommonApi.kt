/*
 * Declares the account endpoints as Retrofit suspend calls, relative to the base URL that
 * XbqSdk.service sets. account is sent as a query parameter even on POST, and every reply comes
 * wrapped in DataResponse.
 */
package com.solneto.xbqsdk.net.common

import com.solneto.xbqsdk.net.common.vo.DataResponse
import com.solneto.xbqsdk.net.common.vo.LoginVO
import com.solneto.xbqsdk.net.common.vo.ProductVO
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CommonApi {
    @POST("user/login")
    suspend fun login(@Query("account") account: String): DataResponse<LoginVO>

    @POST("user/delete")
    suspend fun deleteAccount(@Query("account") account: String): DataResponse<Any>

    @GET("products")
    suspend fun products(): DataResponse<List<ProductVO>>
}
