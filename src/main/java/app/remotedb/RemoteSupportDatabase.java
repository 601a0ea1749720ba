/*
 * Adapts the cross-process database to the androidx SupportSQLiteDatabase interface, so code
 * written against that interface can use a database owned by another process. The factory asks the
 * provider service to open a database and wraps the returned binder. It uses the stub itself when
 * the stub lives in this process, and a proxy otherwise. Each supported method forwards to the
 * RemoteDatabase, converting Object argument arrays to strings and rebuilding query results as a
 * RemoteCursor. Operations that have no transaction code throw UnsupportedOperationException.
 */
package app.remotedb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.environment.ProviderServiceManager;

import java.util.List;
import java.util.Locale;

import top.lanmetor.webackup.R;

public final class RemoteSupportDatabase implements SupportSQLiteDatabase {

    /**
     * May be the in-process stub or a proxy, or null when the service returned no binder.
     */
    public final RemoteDatabase database;

    public RemoteSupportDatabase(RemoteDatabase database) {
        this.database = database;
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void close() {
        database.close();
    }

    /**
     * This is the only call whose RemoteException is checked. It is rethrown as
     * IllegalStateException because the androidx signature declares no checked exception.
     */
    public void setTransactionSuccessful() {
        try {
            database.setTransactionSuccessful();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void execSQL(String sql) {
        // Passes null rather than an empty array, so the owning side runs the SQL without binding.
        // execSQL with an Object[] instead sends an empty array when given null.
        database.execSQL(sql, null);
    }

    @Override
    public Cursor query(String query) {
        return query(query, null);
    }

    @Override
    public Cursor query(String sql, Object[] args) {
        // The arguments are sent as strings, and the whole result comes back in one reply.
        QueryResult result = database.rawQuery(sql, strings(args));

        // Copies the remote cursor state field by field. The window is set only when one was sent,
        // so a result without one leaves the cursor without a window.
        RemoteCursor cursor = new RemoteCursor();
        cursor.columnNames = result.columnNames;
        cursor.count = result.count;
        cursor.position = result.position;
        cursor.extras = result.extras;
        if (result.window != null) {
            cursor.setWindow(result.window);
        }
        return cursor;
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        database.execSQL(sql, strings(bindArgs == null ? new Object[0] : bindArgs));
    }

    @Override
    public void beginTransactionNonExclusive() {
        database.beginTransactionNonExclusive();
    }

    @Override
    public boolean inTransaction() {
        return database.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return database.isDbLockedByCurrentThread();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        // The no-argument form yields with a delay of 0.
        return database.yieldIfContendedSafely(0);
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return database.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public int getVersion() {
        return database.getVersion();
    }

    @Override
    public void setVersion(int version) {
        database.setVersion(version);
    }

    @Override
    public long getMaximumSize() {
        return database.getMaximumSize();
    }

    @Override
    public long setMaximumSize(long numBytes) {
        return database.setMaximumSize(numBytes);
    }

    @Override
    public long getPageSize() {
        return database.getPageSize();
    }

    @Override
    public void setPageSize(long numBytes) {
        database.setPageSize(numBytes);
    }

    @Override
    public long insert(String table, int conflictAlgorithm, ContentValues values) {
        return database.insert(table, conflictAlgorithm, values);
    }

    @Override
    public int delete(String table, String whereClause, Object[] whereArgs) {
        // whereArgs are converted the same way as query arguments, and null stays null.
        return database.delete(table, whereClause, strings(whereArgs));
    }

    @Override
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
        return database.update(table, conflictAlgorithm, values, whereClause, strings(whereArgs));
    }

    @Override
    public boolean isReadOnly() {
        return database.isReadOnly();
    }

    @Override
    public boolean isOpen() {
        return database.isOpen();
    }

    @Override
    public boolean needUpgrade(int newVersion) {
        return database.needUpgrade(newVersion);
    }

    @Override
    public String getPath() {
        return database.getPath();
    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {
        database.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public void setForeignKeyConstraintsEnabled(boolean enable) {
        database.setForeignKeyConstraintsEnabled(enable);
    }

    @Override
    public boolean enableWriteAheadLogging() {
        return database.enableWriteAheadLogging();
    }

    @Override
    public void disableWriteAheadLogging() {
        database.disableWriteAheadLogging();
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return database.isWriteAheadLoggingEnabled();
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return database.isDatabaseIntegrityOk();
    }

    // The remote side has no codes for these.
    @Override
    public Cursor query(SupportSQLiteQuery query) {
        throw new UnsupportedOperationException("Compiled queries do not cross the binder");
    }

    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        throw new UnsupportedOperationException("Compiled queries do not cross the binder");
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        throw new UnsupportedOperationException("Statements do not cross the binder");
    }

    @Override
    public void beginTransactionWithListener(SQLiteTransactionListener listener) {
        throw new UnsupportedOperationException("Listeners do not cross the binder");
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener listener) {
        throw new UnsupportedOperationException("Listeners do not cross the binder");
    }

    @Override
    public void setLocale(Locale locale) {
        throw new UnsupportedOperationException("The locale is not set across the binder");
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        throw new UnsupportedOperationException("Attached databases are not listed across the binder");
    }

    // Binder arguments are strings; SQLite converts them back by column affinity.
    private static String[] strings(Object[] args) {
        // A null array stays null, so the binder sends it as absent. Otherwise each element is
        // converted with toString: for example, {5, "a", null} becomes {"5", "a", null}.
        if (args == null) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] == null ? null : args[i].toString();
        }
        return strings;
    }

    public static final class RemoteSupportDatabaseFactory {

        /**
         * Asks the provider service over its binder to open the database at path. The arguments
         * are written in the order path, password, force, callback, exclusive, and the service
         * must read them in that order. Unlike the database calls, no interface token precedes
         * them.
         */
        public static RemoteSupportDatabase open(String path, String password, boolean force, int callback, boolean exclusive) throws RemoteException {
            IInterface service = ProviderServiceManager.INSTANCE.requireService();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeString(path);
                data.writeString(password);
                data.writeInt(force ? 1 : 0);
                data.writeInt(callback);
                data.writeInt(exclusive ? 1 : 0);
                service.asBinder().transact(R.id.code_open_database, data, reply, 0);
                // Throws if the service wrote an exception into the reply header; otherwise the
                // next item is the database binder.
                reply.readException();
                RemoteDatabase database = null;
                IBinder binder = reply.readStrongBinder();
                if (binder != null) {
                    // In the service's own process this finds the stub registered by its
                    // constructor and calls it directly. Across processes it returns null, and a
                    // proxy is built instead.
                    IInterface localInterface = binder.queryLocalInterface("top.lanmetor.webackup.database.IRemoteSQLiteDatabase");
                    if (localInterface != null && localInterface instanceof RemoteDatabase) {
                        database = (RemoteDatabase) localInterface;
                    } else {
                        database = new RemoteDatabase.RemoteDatabaseStub.RemoteDatabaseProxy(binder);
                    }
                }
                // When the reply carried no binder, database stays null and the wrapper is
                // returned around it.
                return new RemoteSupportDatabase(database);
            } finally {
                // Both parcels are recycled on every path, including when transact or
                // readException throws.
                data.recycle();
                reply.recycle();
            }
        }
    }

}
