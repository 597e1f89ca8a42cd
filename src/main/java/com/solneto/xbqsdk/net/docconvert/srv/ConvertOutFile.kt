package com.solneto.xbqsdk.net.docconvert.srv

import androidx.annotation.Keep

import java.io.File

/**
 * 转换输出的文件
 */
@Keep
data class ConvertOutFile(
    val file: File,
    /**
     * 转化文件序列号
     */
    val orderNo: Int
)
