/*
 * Stand-in for SQLCipher's DatabaseUtils (net.zetetic:android-database-sqlcipher), whose native
 * code loads only on Android devices: InsertHelper and cursorRowToContentValues hand on to
 * android.database's own.
 */
package net.sqlcipher;

import android.content.ContentValues;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    public static void cursorRowToContentValues(Cursor cursor, ContentValues values) {
        android.database.DatabaseUtils.cursorRowToContentValues(cursor, values);
    }

    @SuppressWarnings("deprecation")
    public static class InsertHelper {
        private final android.database.DatabaseUtils.InsertHelper helper;

        public InsertHelper(SQLiteDatabase db, String tableName) {
            helper = new android.database.DatabaseUtils.InsertHelper(db.plain, tableName);
        }

        public long insert(ContentValues values) {
            return helper.insert(values);
        }

        public void close() {
            helper.close();
        }
    }
}
