/*
 * Stand-in for the system's MediaStore (authority "media"): rows in an in-memory SQLite table,
 * each query answered with its own projection, selection, arguments and order. Tests register it
 * with Robolectric.setupContentProvider and insert the rows they need.
 */
package stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, _size INTEGER, " +
                "date_modified INTEGER, mime_type TEXT, _data TEXT)"
        )
        return true
    }

    /**
     * Every URI reads the same table here, whereas the real MediaStore narrows rows by the URI's
     * volume and collection.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        db.query("files", projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("files", null, values))

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
