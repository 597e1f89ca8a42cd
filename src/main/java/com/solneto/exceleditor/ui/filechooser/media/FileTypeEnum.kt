/*
 * File kinds by extension, matched case-insensitively: "Report.XLSX" counts as EXCEL, while
 * "report.csv" and a name without a dot do not.
 */
package com.solneto.exceleditor.ui.filechooser.media

import java.io.File

enum class FileTypeEnum(val fileExtensions: List<String>) {
    EXCEL(listOf("xls", "xlsx"));

    fun matches(file: File) = file.extension.lowercase() in fileExtensions
}
