/*
 * Stand-in for SQLCipher's SQLiteDatabaseHook (net.zetetic:android-database-sqlcipher), whose
 * native code loads only on Android devices. Called around keying a database that is opened.
 */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {

    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
