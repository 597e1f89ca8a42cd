/*
 * Deletes one document record on the IO dispatcher, reloads MyDocumentActivity's list, then closes
 * its bottom sheet.
 */
package com.solneto.exceleditor.ui

import com.solneto.exceleditor.db.AppDatabase
import com.solneto.exceleditor.db.entity.ExcelBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteItemTask(
    private val activity: MyDocumentActivity,
    private val item: ExcelBean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { AppDatabase.get(activity).excelDao().delete(item) }
        activity.loadDocuments()
        // When sheet is null, nothing is dismissed.
        activity.sheet?.dismiss()
    }
}
