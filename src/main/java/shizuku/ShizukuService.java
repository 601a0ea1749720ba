/*
 * Client side of the Shizuku server's binder interface, in which the Proxy turns each method into
 * a transaction on the remote binder. Each call obtains a data parcel and a reply parcel and
 * writes the interface token, then its arguments. It then sends a synchronous transaction with a
 * fixed code and rethrows any exception the server wrote into the reply. Finally it reads the
 * result, if there is one, and recycles both parcels in finally.
 */
package shizuku;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import moe.shizuku.server.IShizukuServiceConnection;

public interface ShizukuService extends IInterface {

    void requestPermission(int requestCode) throws RemoteException;

    int getUid() throws RemoteException;

    int getVersion() throws RemoteException;

    boolean checkSelfPermission() throws RemoteException;

    int addUserService(IShizukuServiceConnection shizukuServiceConnection, Bundle bundle) throws RemoteException;

    /**
     * Abstract Binder base whose only content is the nested Proxy.
     */
    static abstract class Stub extends Binder implements ShizukuService {
        public static final class Proxy implements ShizukuService {
            /**
             * The server's binder; every call transacts on it, and asBinder returns it.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // shizuku.ShizukuService
            public final int addUserService(IShizukuServiceConnection shizukuServiceConnection, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
                    // Sends the connection's own binder, the object that ServiceConnectionStub
                    // receives on. shizukuServiceConnection and bundle must be non-null, or this
                    // throws.
                    data.writeStrongBinder(shizukuServiceConnection.asBinder());
                    // The 1 flags a non-null Bundle ahead of its contents, which is the usual AIDL
                    // encoding for a parcelable argument, so the server reads the flag first.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    // Code 12 selects addUserService. Codes 3, 4, 15 and 16 below must stay in
                    // step with the server's table.
                    this.remote.transact(12, data, reply, 0);
                    // Rethrows any exception the server recorded, before the result int is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Recycling in finally returns both pooled parcels even when the transaction
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // shizuku.ShizukuService
            public final void requestPermission(int requestCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
                    data.writeInt(requestCode);
                    // The reply carries no value, only a possible exception.
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // shizuku.ShizukuService
            public final int getUid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // shizuku.ShizukuService
            public final int getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // shizuku.ShizukuService
            public final boolean checkSelfPermission() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean granted = false;
                try {
                    data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    // The server sends the boolean as an int, and any nonzero value means granted:
                    // 1 gives true and 0 gives false.
                    if (reply.readInt() != 0) {
                        granted = true;
                    }
                    return granted;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
