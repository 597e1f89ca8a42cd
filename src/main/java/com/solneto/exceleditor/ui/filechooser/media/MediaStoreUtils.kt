/*
 * Searches the device's external media store for files whose MIME type matches the extensions of a
 * FileTypeEnum, optionally narrowed to titles containing a keyword, and turns each row into a
 * ContentResolveFile. The query runs on the IO dispatcher, so callers suspend until the whole list
 * is built and get it back in cursor order.
 */
package com.solneto.exceleditor.ui.filechooser.media

import android.content.Context
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaStoreUtils {

    suspend fun scanFileByType(context: Context, type: FileTypeEnum, keyword: String?) =
        withContext(Dispatchers.IO) {
            val list = ArrayList<ContentResolveFile>()
            val filesUri = MediaStore.Files.getContentUri("external")
            // Selection arguments: one MIME type per extension, then the optional title pattern
            val selectionArgs = mutableListOf<String?>()
            // Kotlin evaluates arguments left to right, so the StringBuilder block runs and fills
            // selectionArgs before toTypedArray builds the array; putting the arguments in another
            // order would send the query an empty argument array.
            val cursor = context.contentResolver.query(
                filesUri,
                arrayOf(
                    MediaStore.Files.FileColumns.TITLE,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DATA,
                ),
                StringBuilder().apply {
                    append(MediaStore.Files.FileColumns.MIME_TYPE)
                        .append(" IN (")
                    // Emits one comma-separated placeholder per extension, so three extensions
                    // yield "IN (?,?,?)", matching the three MIME type arguments added below.
                    for (i in type.fileExtensions.indices) {
                        if (i > 0) {
                            append(",?")
                        } else {
                            append("?")
                        }
                    }
                    append(")")
                    // Arguments are added in the same order as the placeholders, so each
                    // placeholder binds the MIME type of the extension at the same index.
                    for (e in type.fileExtensions) {
                        selectionArgs.add(
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(e)
                        )
                    }
                    // A null or empty keyword skips the title filter; otherwise a keyword such as
                    // "sales" becomes the pattern "%sales%", matching any title that contains it.
                    if (!TextUtils.isEmpty(keyword)) {
                        append(" and ")
                        append(MediaStore.Files.FileColumns.TITLE)
                        append(" like ?")
                        selectionArgs.add("%$keyword%")
                    }
                }.toString(),
                selectionArgs.toTypedArray(),
                null
            )
            // A null cursor leaves the list empty, and use closes the cursor even if reading a row
            // throws.
            cursor?.use {
                while (it.moveToNext()) {
                    val fileName =
                        it.getString(it.getColumnIndex(MediaStore.Files.FileColumns.TITLE))
                    val fileSize =
                        it.getLong(it.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                    val addTime =
                        it.getLong(it.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED))
                    // Each file's URI is the external files URI with the row's _ID appended.
                    val uri = MediaStore.Files.getContentUri(
                        "external",
                        it.getInt(it.getColumnIndex(MediaStore.Files.FileColumns._ID)).toLong()
                    )
                    val mimeType =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
                    // The extension comes from the stored MIME type, not from the title, and is
                    // saved with a leading dot, so "xlsx" becomes ".xlsx".
                    val fileType =
                        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                    val filePath = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                    )
                    val file = ContentResolveFile()
                        .setFileName(fileName)
                        .setFilePath(filePath)
                        .setFileSize(fileSize)
                        .setFileTime(addTime)
                        .setUri(uri)
                        .setFileExtension(".$fileType")
                    list.add(file)
                }
            }
            list
        }
}
