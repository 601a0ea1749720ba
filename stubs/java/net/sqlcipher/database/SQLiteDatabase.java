/*
 * Stand-in for SQLCipher's SQLiteDatabase (net.zetetic android-database-sqlcipher), whose native
 * code loads only on a device. Only what App calls so far: loadLibs, which has nothing to load
 * here. The device-access issue extends this stand-in with the database members it calls.
 */
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {
    public static void loadLibs(Context context) {
    }
}
