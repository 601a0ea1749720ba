/*
 * Binder stub for incoming calls on the Shizuku service-connection descriptor. Transaction 1 reads
 * a binder, posts a BinderReceivedTask on the main handler, and links a DeathRecipient to that
 * binder. Transaction 2 marks the connection dead and posts a follow-up task. The interface query
 * returns the descriptor, and every other code goes to Binder. Both handlers cast this to
 * ShizukuServiceConnection, so every subclass must be one.
 */
package shizuku;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.activity.j_2;

import connection.DeathRecipient;
import rikka.shizuku.ShizukuServiceConnection;
import tasks.BinderReceivedTask;

public abstract class ServiceConnectionStub extends Binder implements IInterface {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                // Binder's interface query: the reply carries the descriptor.
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("moe.shizuku.server.IShizukuServiceConnection");
                return true;
            }
            // enforceInterface checks that the caller wrote the same descriptor token, and throws
            // SecurityException if it did not.
            data.enforceInterface("moe.shizuku.server.IShizukuServiceConnection");
            ShizukuServiceConnection serviceConnection = (ShizukuServiceConnection) this;
            // Code 2 uses the dead flag so the follow-up task is posted at most once.
            if (!serviceConnection.dead) {
                serviceConnection.dead = true;
                ShizukuServiceConnection.MAIN_HANDLER.post(new j_2(9, serviceConnection));
            }
            return true;
        }
        data.enforceInterface("moe.shizuku.server.IShizukuServiceConnection");
        IBinder binder = data.readStrongBinder();
        ShizukuServiceConnection serviceConnection = (ShizukuServiceConnection) this;
        ShizukuServiceConnection.MAIN_HANDLER.post(new BinderReceivedTask(serviceConnection, binder));
        try {
            // linkToDeath throws RemoteException when the binder's process has already died. The
            // received task is posted before this in either case.
            binder.linkToDeath(new DeathRecipient(serviceConnection), 0);
        } catch (RemoteException e) {
        }
        return true;
    }

    public ServiceConnectionStub() {
        // attachInterface lets queryLocalInterface hand back this object for the descriptor within
        // the same process.
        attachInterface(this, "moe.shizuku.server.IShizukuServiceConnection");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
