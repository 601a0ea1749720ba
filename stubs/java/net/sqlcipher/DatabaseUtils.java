/*
 * Stand-in for SQLCipher's DatabaseUtils (net.zetetic:android-database-sqlcipher), whose native
 * code loads only on Android devices: InsertHelper inserts through android.database's own
 * database. Like SQLCipher's, it opens no transaction of its own, so a failed insert (-1) leaves
 * the caller's transaction as it was. cursorRowToContentValues hands on to android.database's own.
 */
package net.sqlcipher;

import android.content.ContentValues;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    public static void cursorRowToContentValues(Cursor cursor, ContentValues values) {
        android.database.DatabaseUtils.cursorRowToContentValues(cursor, values);
    }

    public static class InsertHelper {
        private final SQLiteDatabase db;
        private final String tableName;

        public InsertHelper(SQLiteDatabase db, String tableName) {
            this.db = db;
            this.tableName = tableName;
        }

        public long insert(ContentValues values) {
            return db.plain.insert(tableName, null, values);
        }

        public void close() {
        }
    }
}
