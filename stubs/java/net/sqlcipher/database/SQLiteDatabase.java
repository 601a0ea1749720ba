/*
 * Stand-in for SQLCipher's SQLiteDatabase (net.zetetic:android-database-sqlcipher), whose native
 * code loads only on Android devices: the members the app calls, handed on to
 * android.database.sqlite (real SQLite under Robolectric). The password is not applied: the
 * stand-in phone's databases are plain. SQLCipher's own SQL that the app runs works as SQLCipher's
 * does on a plain database: ATTACH DATABASE .. KEY '..' attaches it, and
 * SELECT sqlcipher_export('name') copies the main database's tables and indexes into it.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The SQL text is rewritten only in query with arguments and execSQL with arguments, so the same
 * statements sent through query(String), execSQL(String) or rawExecSQL reach SQLite unchanged,
 * which SQLCipher does not require.
 */
public class SQLiteDatabase {

    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;
    public static final int CONFLICT_NONE = android.database.sqlite.SQLiteDatabase.CONFLICT_NONE;
    public static final int CONFLICT_REPLACE = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

    /** The plain database every call is handed on to. */
    public final android.database.sqlite.SQLiteDatabase plain;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase plain) {
        this.plain = plain;
    }

    public interface CursorFactory {
    }

    /** SQLCipher loads its native libraries here; plain SQLite needs none. */
    public static void loadLibs(Context context) {
    }

    public static void loadLibs(Context context, File workingDir) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return openDatabase(path, password, factory, flags, null);
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags, SQLiteDatabaseHook hook) {
        SQLiteDatabase database = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
        // SQLCipher keeps a rollback journal, no write-ahead log (-wal/-shm) beside the database.
        database.plain.disableWriteAheadLogging();
        if (hook != null) {
            // preKey and postKey run back to back with no key applied between them, unlike
            // SQLCipher, which keys the database after preKey and before postKey.
            hook.preKey(database);
            hook.postKey(database);
        }
        return database;
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory) {
        return openDatabase(file.getPath(), password, factory, OPEN_READWRITE | CREATE_IF_NECESSARY);
    }

    public Cursor query(String sql) {
        return plain.rawQuery(sql, null);
    }

    public Cursor query(String sql, Object[] args) {
        Matcher export = EXPORT.matcher(sql);
        if (export.matches()) {
            export(export.group(1));
            return plain.rawQuery("SELECT NULL", null);
        }
        return plain.rawQuery(sql, strings(args));
    }

    private static final Pattern EXPORT = Pattern.compile("(?is)\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'(\\w+)'\\s*\\)\\s*;?\\s*");
    private static final Pattern KEY = Pattern.compile("(?is)(\\s*ATTACH\\b.*?)\\s+KEY\\s+'[^']*'\\s*;?\\s*");

    // sqlcipher_export: the tables first, then the indexes, created in the attached database and
    // filled from main.
    private void export(String target) {
        List<String[]> schema = new ArrayList<>();
        // Only tables and indexes are copied, so views and triggers are left behind, whereas
        // SQLCipher's sqlcipher_export also recreates them in the target.
        try (Cursor cursor = plain.rawQuery("SELECT type, name, sql FROM sqlite_master WHERE sql NOT NULL AND name NOT LIKE 'sqlite_%' AND type IN ('table', 'index') ORDER BY type = 'index'", null)) {
            while (cursor.moveToNext()) {
                schema.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            }
        }
        for (String[] item : schema) {
            plain.execSQL(item[2].replaceFirst("(?i)^CREATE\\s+(UNIQUE\\s+)?(TABLE|INDEX)\\s+", "CREATE $1$2 " + target + "."));
            if (item[0].equals("table")) {
                plain.execSQL("INSERT INTO " + target + ".\"" + item[1] + "\" SELECT * FROM main.\"" + item[1] + "\"");
            }
        }
    }

    public void rawExecSQL(String sql) {
        plain.execSQL(sql);
    }

    public void execSQL(String sql) {
        plain.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        Matcher key = KEY.matcher(sql);
        if (key.matches()) sql = key.group(1);
        plain.execSQL(sql, args == null ? new Object[0] : args);
    }

    public long insert(String table, int conflictAlgorithm, ContentValues values) {
        return plain.insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        return plain.replace(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, Object[] whereArgs) {
        return plain.delete(table, whereClause, strings(whereArgs));
    }

    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
        return plain.updateWithOnConflict(table, values, whereClause, strings(whereArgs), conflictAlgorithm);
    }

    public void beginTransaction() {
        plain.beginTransaction();
    }

    public void beginTransactionNonExclusive() {
        plain.beginTransactionNonExclusive();
    }

    public void setTransactionSuccessful() {
        plain.setTransactionSuccessful();
    }

    public void endTransaction() {
        plain.endTransaction();
    }

    public boolean inTransaction() {
        return plain.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return plain.isDbLockedByCurrentThread();
    }

    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return plain.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    public int getVersion() {
        return plain.getVersion();
    }

    public void setVersion(int version) {
        plain.setVersion(version);
    }

    public long getMaximumSize() {
        return plain.getMaximumSize();
    }

    public long setMaximumSize(long numBytes) {
        return plain.setMaximumSize(numBytes);
    }

    public long getPageSize() {
        return plain.getPageSize();
    }

    public void setPageSize(long numBytes) {
        plain.setPageSize(numBytes);
    }

    public boolean isReadOnly() {
        return plain.isReadOnly();
    }

    public boolean isOpen() {
        return plain.isOpen();
    }

    public boolean needUpgrade(int newVersion) {
        return plain.needUpgrade(newVersion);
    }

    public String getPath() {
        return plain.getPath();
    }

    public void setMaxSqlCacheSize(int cacheSize) {
        plain.setMaxSqlCacheSize(cacheSize);
    }

    public void setForeignKeyConstraintsEnabled(boolean enable) {
        plain.setForeignKeyConstraintsEnabled(enable);
    }

    public boolean enableWriteAheadLogging() {
        return plain.enableWriteAheadLogging();
    }

    public void disableWriteAheadLogging() {
        plain.disableWriteAheadLogging();
    }

    public boolean isWriteAheadLoggingEnabled() {
        return plain.isWriteAheadLoggingEnabled();
    }

    public boolean isDatabaseIntegrityOk() {
        return plain.isDatabaseIntegrityOk();
    }

    @SuppressWarnings("deprecation")
    public void setLockingEnabled(boolean lockingEnabled) {
        plain.setLockingEnabled(lockingEnabled);
    }

    public void close() {
        plain.close();
    }

    public static int releaseMemory() {
        return android.database.sqlite.SQLiteDatabase.releaseMemory();
    }

    /**
     * Every argument is bound as the text of its toString, so a byte array goes in as that text
     * rather than as a blob, unlike SQLCipher, which binds each argument by its type.
     */
    private static String[] strings(Object[] args) {
        if (args == null) return null;
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) strings[i] = args[i] == null ? null : args[i].toString();
        return strings;
    }
}
