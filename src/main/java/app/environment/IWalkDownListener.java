package app.environment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks of a directory walk run by the privileged service: one call per entry, then either
 * onWalkComplete or onWalkStopped with the reason it stopped (null when cancelled).
 */
public interface IWalkDownListener extends IInterface {

    String DESCRIPTOR = "top.lanmetor.webackup.core.IWalkDownListener";

    void onWalkEntry(String path, long size);

    void onWalkComplete();

    void onWalkStopped(String reason);

    abstract class Stub extends Binder implements IWalkDownListener {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case FIRST_CALL_TRANSACTION:
                    data.enforceInterface(DESCRIPTOR);
                    onWalkEntry(data.readString(), data.readLong());
                    break;
                case FIRST_CALL_TRANSACTION + 1:
                    data.enforceInterface(DESCRIPTOR);
                    onWalkComplete();
                    break;
                case FIRST_CALL_TRANSACTION + 2:
                    data.enforceInterface(DESCRIPTOR);
                    onWalkStopped(data.readString());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

    }
}
