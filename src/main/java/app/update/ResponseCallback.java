/*
 * Defines the Binder callback through which the remote side reports back: onError with an integer
 * code and a message, and onResult with an optional ExceptionParcelable. ResponseCallbackStub
 * receives transactions and calls a subclass's implementations. asInterface turns a received
 * binder into either that local stub or a ResponseCallbackProxy. The proxy packs each call into a
 * parcel with the matching code, 1 for onError and 2 for onResult, in the field order the stub
 * reads.
 */
package app.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResponseCallback extends IInterface {
    String DESCRIPTOR = "top.lanmetor.webackup.api.IResponseCallback";

    void onError(int code, String message) throws RemoteException;

    void onResult(ExceptionParcelable e);

    public static abstract class ResponseCallbackStub extends Binder implements ResponseCallback {

        public ResponseCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the same-process ResponseCallback registered under
         * DESCRIPTOR when there is one, and a new proxy otherwise; ClientStub uses this for every
         * callback argument it receives.
         */
        public static ResponseCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);

                return local != null && local instanceof ResponseCallback ? (ResponseCallback) local : new ResponseCallbackProxy(binder);
            }
        }

        public final IBinder asBinder() {
            return this;
        }

        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "top.lanmetor.webackup.api.IResponseCallback";
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers Binder's descriptor query without reading any data.
                    reply.writeString(descriptor);
                    return true;
                case 1:
                    data.enforceInterface(descriptor);
                    this.onError(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    ExceptionParcelable result;
                    // An int flag comes before the object: 0 means null, and any other value means
                    // the three ExceptionParcelable strings follow.
                    if (0 != data.readInt()) {
                        result = ExceptionParcelable.ExceptionParcelableCreator.read(data);
                    } else {
                        result = null;
                    }
                    this.onResult(result);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class ResponseCallbackProxy implements ResponseCallback {
            public IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            public ResponseCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * onResult declares no RemoteException, so failures from transact or readException
             * leave unchecked through sneakyThrow.
             */
            public void onResult(ExceptionParcelable result) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        if (result != null) {
                            // Writes 1 as the presence flag, then the fields through
                            // writeToParcel; the stub reads them back with
                            // ExceptionParcelableCreator.read.
                            _data.writeInt(1);
                            result.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        this.remote.transact(2, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }


            public void onError(int code, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(message);
                    // Synchronous call with code 1; the int code is written before the message,
                    // matching the stub's readInt followed by readString.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
