package app.remotedb;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Stub implementation backed by an SQLCipher database that it owns; close() closes it.
 */
public final class LocalRemoteDatabase extends RemoteDatabase.RemoteDatabaseStub {

    public final SQLiteDatabase sqliteDatabase;

    public LocalRemoteDatabase(SQLiteDatabase db) {
        sqliteDatabase = db;
    }

    @Override
    public final QueryResult rawQuery(String sql, String[] selectionArgs) {
        try {
            Cursor cursor = sqliteDatabase.query(sql, selectionArgs);
            CursorResultBuilder builder = new CursorResultBuilder(cursor);
            return builder.build();
        } catch (Exception e) {
            // Only the message text crosses the Binder boundary. The cause and its stack trace are
            // dropped.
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
        // A null array runs the SQL unbound through rawExecSQL. Any array, including an empty one,
        // goes through execSQL.
        if (bindArgs == null) {
            sqliteDatabase.rawExecSQL(sql);
        } else {
            sqliteDatabase.execSQL(sql, bindArgs);
        }
    }

}
