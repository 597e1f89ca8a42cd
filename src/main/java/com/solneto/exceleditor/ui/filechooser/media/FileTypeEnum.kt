package com.solneto.exceleditor.ui.filechooser.media

enum class FileTypeEnum(val fileExtensions: List<String>) {
    EXCEL(listOf("xls", "xlsx"))
}
