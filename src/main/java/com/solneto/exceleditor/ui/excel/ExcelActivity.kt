/*
 * Opens the spreadsheet named by the path extra. On IO it first records the file with the current
 * time, then reads the first sheet read-only with Apache POI into rows of display strings. Back on
 * the main thread, each row becomes a TableRow of TextViews.
 */
package com.solneto.exceleditor.ui.excel

import android.content.Intent
import android.os.Bundle
import android.widget.TableRow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.solneto.exceleditor.databinding.ActivityExcelBinding
import com.solneto.exceleditor.db.AppDatabase
import com.solneto.exceleditor.db.entity.ExcelBean
import com.solneto.xbqsdk.XbqSdk
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.WorkbookFactory

class ExcelActivity : Hilt_ExcelActivity<ActivityExcelBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is required: start always sets it, and without it this line throws.
        val file = File(intent.getStringExtra("path")!!)
        binding.tvName.text = file.name
        lifecycleScope.launch {
            val rows = withContext(Dispatchers.IO) {
                // Because of REPLACE on the unique path, reopening a file swaps in a record with a
                // fresh time, which moves it to the top of the document list.
                AppDatabase.get(this@ExcelActivity).excelDao().insert(ExcelBean().apply {
                    name = file.name
                    path = file.absolutePath
                    time = System.currentTimeMillis()
                })
                WorkbookFactory.create(file, null, true).use { workbook ->
                    val formatter = DataFormatter()
                    // Only the first sheet is read. A missing row yields zero cells. lastCellNum
                    // is one past the last cell, so cells 0 to 4 give 5, and an empty row's -1
                    // gives none. Gaps format as empty text.
                    val sheet = workbook.getSheetAt(0)
                    (0..sheet.lastRowNum).map { index ->
                        val row = sheet.getRow(index)
                        (0 until (row?.lastCellNum?.toInt() ?: 0)).map { formatter.formatCellValue(row.getCell(it)) }
                    }
                }
            }
            for (cells in rows) {
                binding.table.addView(TableRow(this@ExcelActivity).apply {
                    for (text in cells) addView(TextView(context).apply {
                        this.text = text
                        setPadding(16, 8, 16, 8)
                    })
                })
            }
        }
    }

    companion object {
        fun start(path: String) {
            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity.
            XbqSdk.getContext().startActivity(
                Intent(XbqSdk.getContext(), ExcelActivity::class.java)
                    .putExtra("path", path)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
