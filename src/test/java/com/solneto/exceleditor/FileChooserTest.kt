/*
 * Checks the file chooser's three workbook tabs, its gated open, and
 * MediaStoreUtils.scanFileByType against a stub MediaStore and real files under the external
 * storage root. The setup seeds media rows that have no file on disk and writes files that have no
 * row. Which names each tab lists therefore shows which source it reads. The UI test then enters a
 * folder and opens one file twice, first signed out and then with the feature.
 */
package com.solneto.exceleditor

import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solneto.exceleditor.ui.LoginActivity
import com.solneto.exceleditor.ui.filechooser.FileChooserActivity
import com.solneto.exceleditor.ui.filechooser.FileListAdapter
import com.solneto.exceleditor.ui.filechooser.media.FileTypeEnum
import com.solneto.exceleditor.ui.filechooser.media.MediaStoreUtils
import com.solneto.xbqsdk.XbqSdk
import com.solneto.xbqsdk.net.common.vo.LoginVO
import com.solneto.xbqsdk.net.common.vo.UserFeatureVO
import com.xiaomengqi.excel.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import stubs.MediaStoreProvider

class FileChooserTest : AppTest() {
    private val root get() = Environment.getExternalStorageDirectory()

    @Before
    fun files() {
        // Must run before the inserts, so that the resolver routes MediaStore URIs to the stub.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val types = mapOf(
            "budget.xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "old.xls" to "application/vnd.ms-excel",
            "notes.pdf" to "application/pdf")
        for ((name, mime) in types) {
            app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                put("title", name.substringBefore("."))
                put("mime_type", mime)
                // Only the row gets this path; the file itself is never written, so budget.xlsx
                // can appear only in a tab that reads MediaStore.
                put("_data", File(root, name).path)
            })
        }
        File(root, "sub").mkdirs()
        // b.txt is the non-spreadsheet that must be left out, and c.xls sits one folder down.
        listOf("a.xlsx", "b.txt", "sub/c.xls").forEach { File(root, it).writeText("") }
    }

    @Test
    fun listsWorkbooksThreeWaysAndOpensOneBehindTheGate() {
        val chooser = launch<FileChooserActivity>()
        fun names(tab: Int): List<String> {
            chooser.findViewById<ViewPager2>(R.id.viewPager).currentItem = tab
            val files = ((chooser.page(tab).requireView() as RecyclerView).adapter as FileListAdapter).data
            // The list is read before waiting, so this holds only while the adapter fills that
            // same list in place.
            idleUntil { files.isNotEmpty() }
            return files.map { it.name }
        }
        assertEquals(listOf("budget.xlsx", "old.xls"), names(0))
        assertEquals(listOf("a.xlsx", "c.xls"), names(1))
        // The folder browser lists sub and a.xlsx, folder first, and leaves out b.txt.
        assertEquals(listOf("sub", "a.xlsx"), names(2))
        val storage = chooser.page(2).requireView() as RecyclerView
        storage.item(0).performClick()
        assertEquals(listOf("c.xls"), (storage.adapter as FileListAdapter).data.map { it.name })

        // Opening c.xls while no account holds the feature starts LoginActivity instead of the
        // editor.
        storage.item(0).performClick()
        assertEquals(LoginActivity::class.java.name, started())
        XbqSdk.loginVO = LoginVO("alice", listOf(UserFeatureVO("EXCEL_EDITOR", null)))
        storage.item(0).performClick()
        assertEquals(File(root, "sub/c.xls").absolutePath, nextStarted()!!.getStringExtra("path"))
    }

    @Test
    fun scanFileByTypeSelectsByTypeAndKeyword() {
        val scan = { keyword: String? -> runBlocking { MediaStoreUtils.scanFileByType(app, FileTypeEnum.EXCEL, keyword) } }
        assertEquals(listOf("budget" to ".xlsx", "old" to ".xls"), scan(null).map { it.fileName to it.fileExtension })
        assertEquals(listOf("budget"), scan("bud").map { it.fileName })
    }
}
