package com.solneto.exceleditor.ui.filechooser.media

/**
 * 文件类型与其扩展名（不含点）
 */
enum class FileTypeEnum(val fileExtensions: List<String>) {
    EXCEL(listOf("xls", "xlsx"))
}
