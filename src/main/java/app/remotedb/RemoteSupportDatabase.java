package app.remotedb;

import android.database.Cursor;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.environment.ProviderServiceManager;

import top.lanmetor.webackup.R;

/**
 * Adapts the remote database to SupportSQLiteDatabase. Every call is a blocking Binder round trip
 * unless the binder is local.
 */
public final class RemoteSupportDatabase implements SupportSQLiteDatabase {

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

    public void setTransactionSuccessful() throws RemoteException {
        database.setTransactionSuccessful();
    }

    @Override
    public void execSQL(String sql) {
        // Null arguments make the stub use rawExecSQL rather than execSQL.
        database.execSQL(sql, null);
    }

    @Override
    public Cursor query(String query) {
        return query(query, null);
    }

    @Override
    public Cursor query(String sql, Object[] args) {
        String[] sArgs = null;
        if (args != null) {
            // The caller must pass a String[] at runtime. Any other array type throws
            // ClassCastException.
            sArgs = (String[]) args;
        }
        QueryResult result = database.rawQuery(sql, sArgs);

        RemoteCursor cursor = new RemoteCursor();
        cursor.columnNames = result.columnNames;
        cursor.count = result.count;
        cursor.position = result.position;
        cursor.extras = result.extras;
        // The cursor has no window when the result carries none.
        if (result.window != null) {
            cursor.setWindow(result.window);
        }
        return cursor;
    }

    public static final class RemoteSupportDatabaseFactory {

        /**
         * The service reads the parameters in write order: path, password, force, callback,
         * exclusive. No interface token is written.
         */
        public static RemoteSupportDatabase open(String path, String password, boolean force, int callback, boolean exclusive) throws RemoteException {
            IInterface service = ProviderServiceManager.acquireService();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeString(path);
                data.writeString(password);
                data.writeInt(force ? 1 : 0);
                data.writeInt(callback);
                data.writeInt(exclusive ? 1 : 0);
                service.asBinder().transact(R.id.code_open_database, data, reply, 0);
                reply.readException();
                RemoteDatabase database = null;
                IBinder binder = reply.readStrongBinder();
                int unused = RemoteDatabase.RemoteDatabaseStub.NO_DEFAULT_IMPL;
                if (binder != null) {
                    // In the same process this returns the LocalRemoteDatabase itself, so calls
                    // skip parcelling. Otherwise a proxy wraps the binder.
                    IInterface intf = binder.queryLocalInterface("top.lanmetor.webackup.database.IRemoteSQLiteDatabase");
                    if (intf != null && intf instanceof RemoteDatabase) {
                        database = (RemoteDatabase) intf;
                    } else {
                        database = new RemoteDatabase.RemoteDatabaseStub.RemoteDatabaseProxy(binder);
                    }
                }
                // When the reply carries no binder, the wrapper holds a null database.
                return new RemoteSupportDatabase(database);
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }

}
