package com.solneto.xbqsdk.net.docconvert.srv

import androidx.annotation.Keep

import java.sql.Timestamp

/**
 * 转换任务实体
 */
@Keep
data class ConvertTask(
    val serverId: Long,
    val convertType: String,
    val convertState: String,
    val createTime: Timestamp,
    var failMessage: String? = null,
    val startPage: Int? = null,
    val endPage: Int? = null,
    /**
     * 所有转换输出的文件
     */
    val outputFiles: List<ConvertOutFile>
)
