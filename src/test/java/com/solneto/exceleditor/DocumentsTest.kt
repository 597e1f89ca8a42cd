/*
 * Checks templates, the workbook viewer and the recent-documents list. Templates sit behind the
 * sign-in and feature gate and open a copy in ExcelActivity. Workbooks written with Apache POI are
 * opened and read back from the rendered table. The document list is checked for order, reopening
 * and deletion. shownWorkbook always launches the intent that was recorded most recently.
 */
package com.solneto.exceleditor

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.widget.FrameLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solneto.exceleditor.db.entity.ExcelBean
import com.solneto.exceleditor.ui.BuyVipActivity
import com.solneto.exceleditor.ui.LoginActivity
import com.solneto.exceleditor.ui.MyDocumentActivity
import com.solneto.exceleditor.ui.TemplatesFragment
import com.solneto.exceleditor.ui.excel.ExcelActivity
import com.solneto.exceleditor.utils.getTemplateDir
import com.solneto.xbqsdk.XbqSdk
import com.solneto.xbqsdk.net.common.vo.LoginVO
import com.solneto.xbqsdk.net.common.vo.UserFeatureVO
import com.xiaomengqi.excel.R
import java.io.File
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class DocumentsTest : AppTest() {
    /** A workbook with one sheet per argument, each row's cells written "a,b". */
    private fun workbook(name: String, vararg sheets: List<String>) = File(app.filesDir, name).also { file ->
        XSSFWorkbook().use { book ->
            for (rows in sheets) {
                // Sheets are created in argument order; only the first is expected on screen.
                val sheet = book.createSheet()
                // Rows come from list positions and cells from comma positions; for example,
                // "A2,B2,C2" at index 1 fills the second row with three cells.
                rows.forEachIndexed { r, row -> row.split(",").forEachIndexed { c, v -> (sheet.getRow(r) ?: sheet.createRow(r)).createCell(c).setCellValue(v) } }
            }
            file.outputStream().use { book.write(it) }
        }
    }

    /** Launches the ExcelActivity that was just started and returns its file name and cells. */
    private fun shownWorkbook(): Pair<String, List<List<String>>> {
        // Pops the pending started intent, so a start must come before each call.
        val excel = launch<ExcelActivity>(nextStarted()!!)
        val table = excel.findViewById<TableLayout>(R.id.table)
        // The sheet loads asynchronously, and rows appear only once it has been read.
        idleUntil { table.childCount > 0 }
        // Every row must be a TableRow and every cell a TextView for these casts to hold.
        val cells = table.children.map { row -> (row as TableRow).children.map { (it as TextView).text.toString() }.toList() }.toList()
        return excel.findViewById<TextView>(R.id.tvName).text.toString() to cells
    }

    /**
     * Lists the adapter's ExcelBean names in display order.
     */
    private fun documents(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as ExcelBean).name }

    @Test
    fun templatesOpenBehindTheGate() {
        val templates = tab(2) as TemplatesFragment
        val order = templates.templateAdapter.data.toList()
        // Template names are the workbook names plus .png. They are compared sorted, since only
        // their set is fixed here.
        assertEquals(listOf("budget.xlsx.png", "inventory.xlsx.png", "schedule.xlsx.png"), order.sorted())
        // A second launch must list the templates in the same order.
        assertEquals(order, (tab(2) as TemplatesFragment).templateAdapter.data)

        val first = templates.requireView().findViewById<RecyclerView>(R.id.recyclerView).item(0)
        first.performClick()
        // While signed out, opening a template goes to login.
        assertEquals(LoginActivity::class.java.name, started())
        XbqSdk.loginVO = LoginVO("alice", null)
        first.performClick()
        // Signed in without the feature, the purchase screen is started with EXCEL_EDITOR as its
        // feature extra.
        assertEquals("EXCEL_EDITOR", nextStarted()!!.apply { assertEquals(BuyVipActivity::class.java.name, component!!.className) }.getStringExtra("feature"))
        XbqSdk.loginVO = LoginVO("alice", listOf(UserFeatureVO("EXCEL_EDITOR", null)))
        first.performClick()
        // The template's copy is expected in the template directory under its name without .png.
        val copy = File(app.getTemplateDir(), order[0].removeSuffix(".png"))
        val (name, cells) = shownWorkbook()
        assertEquals(copy.name, name)
        // Each template's top-left cell holds a known header.
        assertEquals(mapOf("budget.xlsx" to "项目", "inventory.xlsx" to "品名", "schedule.xlsx" to "时间")[name], cells[0][0])
        // Overwriting the copy and opening it again checks that an existing copy is kept, not
        // copied again from assets.
        copy.writeText("edited")
        first.performClick()
        assertEquals("edited", copy.readText())
    }

    @Test
    fun workbookShowsItsFirstSheetAndIsRecordedOnce() {
        val file = workbook("two.xlsx", listOf("A1,B1", "A2,B2,C2"), listOf("other"))
        // Opening the same file twice must record it only once.
        repeat(2) {
            ExcelActivity.start(file.absolutePath)
            // Only the first sheet shows, and each row keeps its own length.
            assertEquals("two.xlsx" to listOf(listOf("A1", "B1"), listOf("A2", "B2", "C2")), shownWorkbook())
        }
        val list = launch<MyDocumentActivity>().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("two.xlsx"), documents(list))
    }

    @Test
    fun myDocumentsListOpensAndDeletes() {
        val first = workbook("first.xlsx", listOf("1"))
        // Opening each file through the viewer is what records it in the list.
        for (file in listOf(first, workbook("second.xlsx", listOf("2")))) {
            ExcelActivity.start(file.absolutePath)
            shownWorkbook()
        }
        val list = launch<MyDocumentActivity>().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.adapter!!.itemCount == 2 }
        // The most recently opened file comes first.
        assertEquals(listOf("second.xlsx", "first.xlsx"), documents(list))
        list.item(1).performClick()
        // Clicking a row restarts the viewer with the file's absolute path as the path extra.
        assertEquals(first.absolutePath, nextStarted()!!.getStringExtra("path"))

        // A long press opens a bottom sheet whose first child is the delete entry.
        list.item(0).performLongClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val delete = sheet.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0) as TextView
        assertEquals("删除", delete.text.toString())
        delete.performClick()
        // Cancelling the confirmation deletes nothing; the second attempt confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick()
        delete.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        idleUntil { !sheet.isShowing }
        // Only second.xlsx is removed, and the sheet has closed by then.
        assertEquals(listOf("first.xlsx"), documents(list))
    }
}
