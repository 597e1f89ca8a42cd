package com.solneto.xbqsdk.net.common.vo

/**
 * 服务端统一返回，code 为 0 表示成功
 */
data class DataResponse<T>(val code: Int, val message: String, val data: T?) {
    fun success() = code == 0
}
