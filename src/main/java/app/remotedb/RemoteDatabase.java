/*
 * Carries database operations across a binder between processes. RemoteDatabaseProxy on the
 * caller's side writes the descriptor token and the arguments into a parcel under a fixed
 * transaction code. RemoteDatabaseStub on the owning side reads them back in the same order, runs
 * the operation and writes the result. Codes are offsets from FIRST_CALL_TRANSACTION, and each
 * proxy method must use the same offset and argument order as its dispatch case, or the stub
 * misreads the parcel. The stub runs every numbered call on one dedicated thread. Booleans travel
 * as the ints 1 or 0.
 */
package app.remotedb;

import android.content.ContentValues;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Binder interface for a database held in another process; each operation has its transaction
 * code in the stub.
 */
public interface RemoteDatabase extends IInterface {

    /**
     * Sent with offset 13. The whole result travels back in a single reply parcel as a
     * QueryResult.
     */
    QueryResult rawQuery(String sql, String[] selectionArgs);

    void setTransactionSuccessful() throws RemoteException;

    /**
     * Offset 28. On the stub side it also ends the database thread, so the same stub can serve no
     * later call.
     */
    void close();

    void endTransaction();

    void beginTransaction();

    void execSQL(String sql, String[] bindArgs);

    void beginTransactionNonExclusive();

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    /**
     * Offset 6. The delay is sent as a long and passed unchanged to SQLCipher; the support
     * wrapper's no-argument form sends 0.
     */
    boolean yieldIfContendedSafely(long sleepAfterYieldDelay);

    int getVersion();

    void setVersion(int version);

    long getMaximumSize();

    /**
     * Offset 10. The stub replies with the long that SQLCipher returns from setting the size.
     */
    long setMaximumSize(long numBytes);

    long getPageSize();

    void setPageSize(long numBytes);

    long insert(String table, int conflictAlgorithm, ContentValues values);

    /**
     * Offset 15. whereArgs may be null and arrives as null, because writeStringArray and
     * createStringArray keep null distinct from an empty array.
     */
    int delete(String table, String whereClause, String[] whereArgs);

    int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, String[] whereArgs);

    boolean isReadOnly();

    boolean isOpen();

    boolean needUpgrade(int newVersion);

    String getPath();

    void setMaxSqlCacheSize(int cacheSize);

    void setForeignKeyConstraintsEnabled(boolean enable);

    boolean enableWriteAheadLogging();

    void disableWriteAheadLogging();

    boolean isWriteAheadLoggingEnabled();

    boolean isDatabaseIntegrityOk();

    /**
     * Binder object that registers the descriptor and decodes incoming calls. It is abstract over
     * the operations, but dispatch requires the concrete object to be a LocalRemoteDatabase,
     * because most cases cast this to reach its database field.
     */
    abstract class RemoteDatabaseStub extends Binder implements RemoteDatabase {

        // SQLite binds a transaction to the thread that began it, while binder calls arrive on any
        // of the service's binder threads, so every call runs on this database's own thread.
        private final ExecutorService databaseThread = Executors.newSingleThreadExecutor();

        /**
         * Blocks the calling binder thread in get until dispatch has run on the database thread,
         * so data and reply are touched by only one thread at a time.
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return databaseThread.submit(() -> dispatch(code, data, reply, flags)).get();
            } catch (ExecutionException e) {
                if (e.getCause() instanceof RemoteException) {
                    throw (RemoteException) e.getCause();
                }
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            } finally {
                // Runs for the close code whether or not close succeeded. shutdown lets tasks
                // already queued by other binder threads finish, but any later submit is rejected
                // with RejectedExecutionException, which escapes onTransact as a runtime
                // exception.
                if (code == FIRST_CALL_TRANSACTION + 28) {
                    databaseThread.shutdown();
                }
            }
        }

        /**
         * Returns true when the code was handled. Every numbered case first checks the interface
         * token the proxy wrote, then writes an empty exception header before any result; the
         * proxy's readException consumes that header.
         */
        private boolean dispatch(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "top.lanmetor.webackup.database.IRemoteSQLiteDatabase";
            switch (code) {
                // The standard interface query answers with the descriptor and needs no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case FIRST_CALL_TRANSACTION: {
                    data.enforceInterface(descriptor);
                    // Calls the override on this, which in LocalRemoteDatabase forwards to the
                    // SQLCipher object.
                    beginTransaction();
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 1: {
                    // This case and most of those below skip the overrides and call the SQLCipher
                    // object through the cast. Changing an override in LocalRemoteDatabase
                    // therefore does not change what these codes do.
                    data.enforceInterface(descriptor);
                    ((LocalRemoteDatabase) this).sqliteDatabase.beginTransactionNonExclusive();
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 2: {
                    data.enforceInterface(descriptor);
                    endTransaction();
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 3: {
                    data.enforceInterface(descriptor);
                    setTransactionSuccessful();
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 4: {
                    data.enforceInterface(descriptor);
                    // Because this runs on the database thread, it reports on transactions begun
                    // by earlier calls, all of which ran on that same thread.
                    boolean _result = ((LocalRemoteDatabase) this).sqliteDatabase.inTransaction();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 5: {
                    data.enforceInterface(descriptor);
                    // Likewise asks about the database thread, not about the binder thread that
                    // carried the call.
                    boolean _result = ((LocalRemoteDatabase) this).sqliteDatabase.isDbLockedByCurrentThread();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 6: {
                    data.enforceInterface(descriptor);
                    // The delay is read with readLong exactly as the proxy wrote it with
                    // writeLong. The same pairing of write and read types holds for every argument
                    // below.
                    long _arg0 = data.readLong();
                    boolean _result = ((LocalRemoteDatabase) this).sqliteDatabase.yieldIfContendedSafely(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 7: {
                    data.enforceInterface(descriptor);
                    int _result = ((LocalRemoteDatabase) this).sqliteDatabase.getVersion();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 8: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    ((LocalRemoteDatabase) this).sqliteDatabase.setVersion(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 9: {
                    data.enforceInterface(descriptor);
                    long _result = ((LocalRemoteDatabase) this).sqliteDatabase.getMaximumSize();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 10: {
                    data.enforceInterface(descriptor);
                    long _arg0 = data.readLong();
                    // The long returned by SQLCipher is sent back unchanged, and the proxy reads
                    // it with readLong.
                    long _result = ((LocalRemoteDatabase) this).sqliteDatabase.setMaximumSize(_arg0);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 11: {
                    data.enforceInterface(descriptor);
                    long _result = ((LocalRemoteDatabase) this).sqliteDatabase.getPageSize();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 12: {
                    data.enforceInterface(descriptor);
                    long _arg0 = data.readLong();
                    ((LocalRemoteDatabase) this).sqliteDatabase.setPageSize(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 13: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    // createStringArray returns null when the proxy wrote a null array, so
                    // rawQuery may receive null arguments.
                    String[] _arg1 = data.createStringArray();
                    // rawQuery on this object wraps failures in IllegalStateException, which
                    // leaves this case before any reply is written.
                    QueryResult _result = rawQuery(_arg0, _arg1);
                    reply.writeNoException();
                    // The 1 tells the proxy that a QueryResult follows. The proxy treats 0 as
                    // null, but this side always writes 1.
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 14: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    ContentValues _arg2;
                    // Mirrors the proxy's writeValues: a 0 means values was null, and any other
                    // int means a ContentValues parcel follows.
                    if ((0 != data.readInt())) {
                        _arg2 = ContentValues.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    // The conflict algorithm int is passed on exactly as read, with no range check
                    // here.
                    long _result = ((LocalRemoteDatabase) this).sqliteDatabase.insert(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 15: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String[] _arg2 = data.createStringArray();
                    int _result = ((LocalRemoteDatabase) this).sqliteDatabase.delete(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 16: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    ContentValues _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = ContentValues.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    // The where clause and its arguments come after the values, matching the order
                    // the proxy's update writes them.
                    String _arg3 = data.readString();
                    String[] _arg4 = data.createStringArray();
                    int _result = ((LocalRemoteDatabase) this).sqliteDatabase.update(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 17: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String[] _arg1 = data.createStringArray();
                    // Uses the override, so a null argument array takes the unbound path in
                    // LocalRemoteDatabase.execSQL.
                    execSQL(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 18: {
                    data.enforceInterface(descriptor);
                    boolean _result = ((LocalRemoteDatabase) this).sqliteDatabase.isReadOnly();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 19: {
                    data.enforceInterface(descriptor);
                    boolean _result = ((LocalRemoteDatabase) this).sqliteDatabase.isOpen();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 20: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    boolean _result = ((LocalRemoteDatabase) this).sqliteDatabase.needUpgrade(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 21: {
                    data.enforceInterface(descriptor);
                    // A null path is written, and read back by the proxy's readString, as null.
                    String _result = ((LocalRemoteDatabase) this).sqliteDatabase.getPath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 22: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    ((LocalRemoteDatabase) this).sqliteDatabase.setMaxSqlCacheSize(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 23: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    // Any nonzero int reads as true, matching the 1 or 0 the proxy writes.
                    _arg0 = 0 != data.readInt();
                    ((LocalRemoteDatabase) this).sqliteDatabase.setForeignKeyConstraintsEnabled(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 24: {
                    data.enforceInterface(descriptor);
                    boolean _result = ((LocalRemoteDatabase) this).sqliteDatabase.enableWriteAheadLogging();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 25: {
                    data.enforceInterface(descriptor);
                    ((LocalRemoteDatabase) this).sqliteDatabase.disableWriteAheadLogging();
                    reply.writeNoException();
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 26: {
                    data.enforceInterface(descriptor);
                    boolean _result = ((LocalRemoteDatabase) this).sqliteDatabase.isWriteAheadLoggingEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 27: {
                    data.enforceInterface(descriptor);
                    boolean _result = ((LocalRemoteDatabase) this).sqliteDatabase.isDatabaseIntegrityOk();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case FIRST_CALL_TRANSACTION + 28: {
                    data.enforceInterface(descriptor);
                    // Closes the database here; onTransact's finally block shuts down the executor
                    // itself afterwards.
                    close();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's own handling, still on the database thread.
            return super.onTransact(code, data, reply, flags);
        }

        public RemoteDatabaseStub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it directly instead of a proxy.
            attachInterface(this, "top.lanmetor.webackup.database.IRemoteSQLiteDatabase");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Caller-side implementation that turns each method into a synchronous transact on the
         * remote binder and decodes the reply.
         */
        public static final class RemoteDatabaseProxy implements RemoteDatabase {

            public IBinder remote;

            public RemoteDatabaseProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                // Returns the remote binder, so writing this proxy into a parcel passes on the
                // binder it wraps.
                return remote;
            }

            @Override
            public final QueryResult rawQuery(String sql, String[] selectionArgs) {
                // The inner finally recycles both parcels on every path. The outer catch rethrows
                // failures unchecked, including a RemoteException from transact.
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    QueryResult _result;
                    try {
                        _data.writeInterfaceToken("top.lanmetor.webackup.database.IRemoteSQLiteDatabase");
                        _data.writeString(sql);
                        _data.writeStringArray(selectionArgs);
                        // The result of transact is ignored. Failure
                        // is reported through readException, or as a RemoteException thrown by
                        // transact.
                        remote.transact(FIRST_CALL_TRANSACTION + 13, _data, _reply, 0);
                        // Throws if the header reports an exception. On success it only consumes
                        // the header, so the presence int is read next.
                        _reply.readException();
                        if ((0 != _reply.readInt())) {
                            _result = QueryResult.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    // The QueryResult is fully read from the reply before the parcels are
                    // recycled.
                    return _result;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            /**
             * Unlike the other proxy methods, a RemoteException from transact or readException
             * leaves here as the declared checked exception.
             */
            @Override
            public final void setTransactionSuccessful() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("top.lanmetor.webackup.database.IRemoteSQLiteDatabase");
                    remote.transact(FIRST_CALL_TRANSACTION + 3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void close() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("top.lanmetor.webackup.database.IRemoteSQLiteDatabase");
                        remote.transact(FIRST_CALL_TRANSACTION + 28, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final void endTransaction() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("top.lanmetor.webackup.database.IRemoteSQLiteDatabase");
                        // The stub runs this on its single database thread, so it ends the
                        // transaction that an earlier beginTransaction began there.
                        remote.transact(FIRST_CALL_TRANSACTION + 2, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final void beginTransaction() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("top.lanmetor.webackup.database.IRemoteSQLiteDatabase");
                        // beginTransaction has offset 0, so its code is FIRST_CALL_TRANSACTION
                        // itself.
                        remote.transact(FIRST_CALL_TRANSACTION, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final void execSQL(String sql, String[] bindArgs) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("top.lanmetor.webackup.database.IRemoteSQLiteDatabase");
                        _data.writeString(sql);
                        // A null bindArgs is written as an array length of -1, which the stub's
                        // createStringArray reads back as null.
                        _data.writeStringArray(bindArgs);
                        remote.transact(FIRST_CALL_TRANSACTION + 17, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public final void beginTransactionNonExclusive() {
                // The reply carries only its exception header, so it is recycled right after call
                // has checked it.
                call(FIRST_CALL_TRANSACTION + 1, token()).recycle();
            }

            @Override
            public final boolean inTransaction() {
                // The stub writes 1 or 0, and readInt recycles the reply after reading it.
                return readInt(call(FIRST_CALL_TRANSACTION + 4, token())) != 0;
            }

            @Override
            public final boolean isDbLockedByCurrentThread() {
                return readInt(call(FIRST_CALL_TRANSACTION + 5, token())) != 0;
            }

            @Override
            public final boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
                Parcel data = token();
                data.writeLong(sleepAfterYieldDelay);
                // The delay follows the token. call then recycles data and readInt recycles the
                // reply, so both parcels are returned here.
                return readInt(call(FIRST_CALL_TRANSACTION + 6, data)) != 0;
            }

            @Override
            public final int getVersion() {
                return readInt(call(FIRST_CALL_TRANSACTION + 7, token()));
            }

            @Override
            public final void setVersion(int version) {
                Parcel data = token();
                data.writeInt(version);
                call(FIRST_CALL_TRANSACTION + 8, data).recycle();
            }

            @Override
            public final long getMaximumSize() {
                return readLong(call(FIRST_CALL_TRANSACTION + 9, token()));
            }

            @Override
            public final long setMaximumSize(long numBytes) {
                Parcel data = token();
                data.writeLong(numBytes);
                return readLong(call(FIRST_CALL_TRANSACTION + 10, data));
            }

            @Override
            public final long getPageSize() {
                return readLong(call(FIRST_CALL_TRANSACTION + 11, token()));
            }

            @Override
            public final void setPageSize(long numBytes) {
                Parcel data = token();
                data.writeLong(numBytes);
                call(FIRST_CALL_TRANSACTION + 12, data).recycle();
            }

            @Override
            public final long insert(String table, int conflictAlgorithm, ContentValues values) {
                Parcel data = token();
                data.writeString(table);
                data.writeInt(conflictAlgorithm);
                writeValues(data, values);
                // The stub's insert case reads the table, the conflict algorithm, then the values
                // marker and the values, in that order.
                return readLong(call(FIRST_CALL_TRANSACTION + 14, data));
            }

            @Override
            public final int delete(String table, String whereClause, String[] whereArgs) {
                Parcel data = token();
                data.writeString(table);
                data.writeString(whereClause);
                data.writeStringArray(whereArgs);
                return readInt(call(FIRST_CALL_TRANSACTION + 15, data));
            }

            @Override
            public final int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, String[] whereArgs) {
                Parcel data = token();
                data.writeString(table);
                data.writeInt(conflictAlgorithm);
                writeValues(data, values);
                data.writeString(whereClause);
                data.writeStringArray(whereArgs);
                // The field order must match the stub's update case: table, conflict algorithm,
                // values marker and values, where clause, then where arguments.
                return readInt(call(FIRST_CALL_TRANSACTION + 16, data));
            }

            @Override
            public final boolean isReadOnly() {
                return readInt(call(FIRST_CALL_TRANSACTION + 18, token())) != 0;
            }

            @Override
            public final boolean isOpen() {
                return readInt(call(FIRST_CALL_TRANSACTION + 19, token())) != 0;
            }

            @Override
            public final boolean needUpgrade(int newVersion) {
                Parcel data = token();
                data.writeInt(newVersion);
                return readInt(call(FIRST_CALL_TRANSACTION + 20, data)) != 0;
            }

            @Override
            public final String getPath() {
                Parcel reply = call(FIRST_CALL_TRANSACTION + 21, token());
                try {
                    // The finally block recycles the reply even if reading the string fails.
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public final void setMaxSqlCacheSize(int cacheSize) {
                Parcel data = token();
                data.writeInt(cacheSize);
                call(FIRST_CALL_TRANSACTION + 22, data).recycle();
            }

            @Override
            public final void setForeignKeyConstraintsEnabled(boolean enable) {
                Parcel data = token();
                data.writeInt(enable ? 1 : 0);
                call(FIRST_CALL_TRANSACTION + 23, data).recycle();
            }

            @Override
            public final boolean enableWriteAheadLogging() {
                return readInt(call(FIRST_CALL_TRANSACTION + 24, token())) != 0;
            }

            @Override
            public final void disableWriteAheadLogging() {
                call(FIRST_CALL_TRANSACTION + 25, token()).recycle();
            }

            @Override
            public final boolean isWriteAheadLoggingEnabled() {
                return readInt(call(FIRST_CALL_TRANSACTION + 26, token())) != 0;
            }

            @Override
            public final boolean isDatabaseIntegrityOk() {
                return readInt(call(FIRST_CALL_TRANSACTION + 27, token())) != 0;
            }

            private static Parcel token() {
                // Every proxy call starts its data parcel with the descriptor, which each numbered
                // dispatch case checks with enforceInterface.
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken("top.lanmetor.webackup.database.IRemoteSQLiteDatabase");
                return data;
            }

            // A ContentValues argument is prefixed by 1, or is a lone 0 when null, as the stub reads it.
            private static void writeValues(Parcel data, ContentValues values) {
                data.writeInt(values != null ? 1 : 0);
                if (values != null) {
                    values.writeToParcel(data, 0);
                }
            }

            // Sends data (recycled here) and returns the reply past its exception slot; the caller
            // recycles the reply.
            private Parcel call(int code, Parcel data) {
                // On failure the reply is recycled here before rethrowing, because the caller
                // never receives it.
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (Throwable thrown) {
                    reply.recycle();
                    throw sneakyThrow(thrown);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Reads one int and recycles the reply on every path, so callers can pass call's
             * result straight in.
             */
            private static int readInt(Parcel reply) {
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            /**
             * Same as readInt, for a long result.
             */
            private static long readLong(Parcel reply) {
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }

            // Rethrows checked exceptions such as RemoteException without declaring them.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // T is inferred as RuntimeException at each call site, so the compiler accepts the
                // unchecked cast. The declared return type only lets callers write throw
                // sneakyThrow(...), so the compiler sees that their method ends there.
                throw (T) thrown;
            }
        }
    }
}
