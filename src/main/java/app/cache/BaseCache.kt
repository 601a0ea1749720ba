package app.cache

import android.content.ContentValues
import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import app.environment.Environment
import app.environment.WeChatProfile

/** Values computed once per key and kept; a null result is kept too. */
abstract class BaseCache<K, V> {
    private val values = HashMap<K, V?>()

    @Synchronized
    fun get(key: K): V? = if (values.containsKey(key)) values[key] else compute(key).also { values[key] = it }

    protected abstract fun compute(key: K): V?
}

/** The open database of the chat app's account. */
internal fun database(): SupportSQLiteDatabase = Environment.instance.requireDatabase()

internal fun account(): WeChatProfile = Environment.instance.requireAccount()

/** The text of the named column, or null when the row has no such column. */
internal fun Cursor.text(column: String): String? = getColumnIndex(column).let { if (it < 0) null else getString(it) }

/** The current row as values, blobs kept as bytes. */
internal fun Cursor.toValues(): ContentValues = ContentValues().also { values ->
    for (i in 0 until columnCount) {
        when (getType(i)) {
            Cursor.FIELD_TYPE_NULL -> values.putNull(getColumnName(i))
            Cursor.FIELD_TYPE_INTEGER -> values.put(getColumnName(i), getLong(i))
            Cursor.FIELD_TYPE_FLOAT -> values.put(getColumnName(i), getDouble(i))
            Cursor.FIELD_TYPE_BLOB -> values.put(getColumnName(i), getBlob(i))
            else -> values.put(getColumnName(i), getString(i))
        }
    }
}
