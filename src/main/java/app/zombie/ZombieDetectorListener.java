/*
 * Defines the binder callback interface that a detection run uses to report start, stop,
 * completion, failures and error codes, with a Stub that receives the calls and a Proxy that sends
 * them. The Proxy writes the interface token and any argument into a pooled Parcel and sends it
 * under the method's transaction code. The Stub checks the token, reads the argument back in the
 * same form and calls the implementation. It is the type passed to
 * ZombieDetectionAutomator.setListener, whose Stub wraps a remote listener binder in this Proxy.
 */
package app.zombie;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.update.ExceptionParcelable;

public interface ZombieDetectorListener extends IInterface {
    void onDetectionStarted() throws RemoteException;

    void onDetectionFailed(ExceptionParcelable exception) throws RemoteException;

    void onDetectionStopped() throws RemoteException;

    void onDetectionComplete();

    void onError(int error);

    abstract class Stub extends Binder implements ZombieDetectorListener {

        /**
         * Checked by enforceInterface on every call and used by the automator's Stub for
         * queryLocalInterface, so both processes must use the same string.
         */
        static final String DESCRIPTOR = "com.example.webackup.impl.tool.IZombieDetectorListener";

        /**
         * onError has code 3 though declared last; the codes, not declaration order, tie each
         * Proxy method to its Stub branch.
         */
        static final int TRANSACTION_onDetectionStarted = 1;
        static final int TRANSACTION_onDetectionFailed = 2;
        static final int TRANSACTION_onError = 3;
        static final int TRANSACTION_onDetectionStopped = 4;
        static final int TRANSACTION_onDetectionComplete = 5;

        public Stub() {
            // Lets a listener living in the automator's process be found by queryLocalInterface
            // and called directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onDetectionStarted: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDetectionStarted();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDetectionFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    ExceptionParcelable _arg0;
                    // A 0 flag means the Proxy sent null; otherwise the creator's read must
                    // consume exactly what writeToParcel wrote.
                    if ((0 != data.readInt())) {
                        _arg0 = ExceptionParcelable.ExceptionParcelableCreator.read(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onDetectionFailed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDetectionStopped: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDetectionStopped();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDetectionComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDetectionComplete();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // The error code travels as a plain int with no range check here.
                    int _arg0 = data.readInt();
                    this.onError(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Binder handles its own system codes and returns false for any other unknown
                    // code.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Sends each callback synchronously, since transact gets flags 0, so the sender blocks
         * until the listener's onTransact returns.
         */
        public static final class Proxy implements ZombieDetectorListener {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onDetectionStarted() throws RemoteException {
                // Parcels are obtained from a pool and always recycled in finally, reply first,
                // even if transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onDetectionStarted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void onDetectionFailed(ExceptionParcelable exception) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 then the parcelled exception, or 0 alone for null, which is the
                    // flag the Stub tests.
                    if ((exception != null)) {
                        _data.writeInt(1);
                        exception.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onDetectionFailed, _data, _reply, 0);
                    // Surfaces an exception recorded in the reply by the receiving side.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void onDetectionStopped() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onDetectionStopped, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void onDetectionComplete() {
                // Declares no RemoteException, so a binder failure leaves through rethrow as the
                // same checked exception without a throws clause.
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(Stub.TRANSACTION_onDetectionComplete, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public final void onError(int error) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // The int is the only payload and the Stub reads it with readInt.
                        _data.writeInt(error);
                        remote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows checked exceptions from methods that do not declare them
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // Because the cast to T is erased, nothing is checked here and the caller's throw
                // statement is never reached.
                throw (T) thrown;
            }
        }
    }
}
