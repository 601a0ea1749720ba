/*
 * Serves database calls inside the process that owns an SQLCipher database by forwarding each
 * RemoteDatabase operation to the wrapped SQLiteDatabase. It is the concrete binder object. The
 * inherited stub's onTransact decodes a call on its single database thread and then either invokes
 * one of these overrides or reaches sqliteDatabase directly through the public field. Only
 * rawQuery changes the shape of the result, turning a cursor into a QueryResult that can be
 * written to a reply parcel. execSQL chooses between two SQLCipher entry points depending on
 * whether arguments were given.
 */
package app.remotedb;

import android.content.ContentValues;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public final class LocalRemoteDatabase extends RemoteDatabase.RemoteDatabaseStub {

    /**
     * Public because the stub's dispatch casts itself to this class and calls many operations on
     * this field directly, bypassing the overrides below.
     */
    public final SQLiteDatabase sqliteDatabase;

    /**
     * Takes a database that is already open. This object never opens it and closes it only when
     * close is called.
     */
    public LocalRemoteDatabase(SQLiteDatabase db) {
        sqliteDatabase = db;
    }

    /**
     * Any failure while querying or building the result is rethrown as IllegalStateException. The
     * new exception carries only the text of the original exception, not the exception itself as
     * its cause.
     */
    @Override
    public final QueryResult rawQuery(String sql, String[] selectionArgs) {
        try {
            Cursor cursor = sqliteDatabase.query(sql, selectionArgs);
            CursorResultBuilder builder = new CursorResultBuilder(cursor);
            return builder.build();
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    @Override
    public final void setTransactionSuccessful() {
        sqliteDatabase.setTransactionSuccessful();
    }

    @Override
    public final void close() {
        sqliteDatabase.close();
    }


    @Override
    public final void endTransaction() {
        sqliteDatabase.endTransaction();
    }

    @Override
    public final void beginTransaction() {
        sqliteDatabase.beginTransaction();
    }

    @Override
    public final void execSQL(String sql, String[] bindArgs) {
        // A null array runs the statement without binding, while any array, even an empty one,
        // goes through the bound execSQL. For example, the support wrapper's execSQL(sql) ends
        // here with null, while its execSQL(sql, null) arrives with an empty array.
        if (bindArgs == null) {
            sqliteDatabase.rawExecSQL(sql);
        } else {
            sqliteDatabase.execSQL(sql, bindArgs);
        }
    }

    @Override
    public final void beginTransactionNonExclusive() {
        sqliteDatabase.beginTransactionNonExclusive();
    }

    @Override
    public final boolean inTransaction() {
        return sqliteDatabase.inTransaction();
    }

    @Override
    public final boolean isDbLockedByCurrentThread() {
        return sqliteDatabase.isDbLockedByCurrentThread();
    }

    @Override
    public final boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return sqliteDatabase.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public final int getVersion() {
        return sqliteDatabase.getVersion();
    }

    @Override
    public final void setVersion(int version) {
        sqliteDatabase.setVersion(version);
    }

    @Override
    public final long getMaximumSize() {
        return sqliteDatabase.getMaximumSize();
    }

    @Override
    public final long setMaximumSize(long numBytes) {
        return sqliteDatabase.setMaximumSize(numBytes);
    }

    @Override
    public final long getPageSize() {
        return sqliteDatabase.getPageSize();
    }

    @Override
    public final void setPageSize(long numBytes) {
        sqliteDatabase.setPageSize(numBytes);
    }

    @Override
    public final long insert(String table, int conflictAlgorithm, ContentValues values) {
        return sqliteDatabase.insert(table, conflictAlgorithm, values);
    }

    @Override
    public final int delete(String table, String whereClause, String[] whereArgs) {
        return sqliteDatabase.delete(table, whereClause, whereArgs);
    }

    @Override
    public final int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, String[] whereArgs) {
        return sqliteDatabase.update(table, conflictAlgorithm, values, whereClause, whereArgs);
    }

    @Override
    public final boolean isReadOnly() {
        return sqliteDatabase.isReadOnly();
    }

    @Override
    public final boolean isOpen() {
        return sqliteDatabase.isOpen();
    }

    @Override
    public final boolean needUpgrade(int newVersion) {
        return sqliteDatabase.needUpgrade(newVersion);
    }

    @Override
    public final String getPath() {
        return sqliteDatabase.getPath();
    }

    @Override
    public final void setMaxSqlCacheSize(int cacheSize) {
        sqliteDatabase.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public final void setForeignKeyConstraintsEnabled(boolean enable) {
        sqliteDatabase.setForeignKeyConstraintsEnabled(enable);
    }

    @Override
    public final boolean enableWriteAheadLogging() {
        return sqliteDatabase.enableWriteAheadLogging();
    }

    @Override
    public final void disableWriteAheadLogging() {
        sqliteDatabase.disableWriteAheadLogging();
    }

    @Override
    public final boolean isWriteAheadLoggingEnabled() {
        return sqliteDatabase.isWriteAheadLoggingEnabled();
    }

    @Override
    public final boolean isDatabaseIntegrityOk() {
        return sqliteDatabase.isDatabaseIntegrityOk();
    }
}
