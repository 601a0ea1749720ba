package cancellable

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipOutputStream

/** Runs [sql] with [args], which the chat app's database takes as text. */
fun SupportSQLiteDatabase.rawQuery(sql: String, vararg args: Any?): Cursor = AppContext.query(this, sql, *args)

/** Starts [entry] in the zip; false, with nothing started, when the zip already has an entry of that name. */
fun ZipOutputStream.checkStartCompress(entry: ZipEntry): Boolean = try {
    putNextEntry(entry)
    true
} catch (e: ZipException) {
    if (e.message?.startsWith("duplicate entry") != true) throw e
    false
}
