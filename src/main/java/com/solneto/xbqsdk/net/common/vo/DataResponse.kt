/*
 * Wraps every API reply; code 0 alone means success.
 */
package com.solneto.xbqsdk.net.common.vo

data class DataResponse<T>(val code: Int, val message: String, val data: T?) {
    fun success() = code == 0
}
