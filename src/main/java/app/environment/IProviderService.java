package app.environment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the privileged ProviderService. Only loadLibraries is an interface call;
 * the other calls are raw transactions with the codes R.id.code_*, sent without a token.
 */
public interface IProviderService extends IInterface {

    String DESCRIPTOR = "top.lanmetor.webackup.core.IProviderService";

    void loadLibraries(String dir) throws RemoteException;

    abstract class Stub extends Binder implements IProviderService {

        public static final int STATUS_OK = 0;

        static final int TRANSACTION_loadLibraries = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_loadLibraries) {
                data.enforceInterface(DESCRIPTOR);
                loadLibraries(data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy implements IProviderService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void loadLibraries(String dir) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(dir);
                    remote.transact(TRANSACTION_loadLibraries, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
