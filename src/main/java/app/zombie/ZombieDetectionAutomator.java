/*
 * Defines the binder interface for starting, watching and stopping a detection run in another
 * process, with the Stub that serves calls and the Proxy that makes them. A client's Proxy writes
 * the interface token and arguments into a pooled Parcel, sends it under a transaction code, and
 * reads any exception and the result from the reply. The Stub's onTransact checks the token, reads
 * the arguments in the same order, calls the implementation and writes the reply. Both sides must
 * agree on every code, on argument order and on how each value is encoded, or fields are misread.
 */
package app.zombie;

import android.graphics.Point;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface ZombieDetectionAutomator extends IInterface {
    void startDetection(String text, Point startPoint, Point endPoint, float threshold, int intervalInMinutes) throws RemoteException;

    void setListener(ZombieDetectorListener listener) throws RemoteException;

    long getElapsed() throws RemoteException;

    List<String> getCheckedNames();

    ArrayList getZombieNames();

    void stop();

    abstract class Stub extends Binder implements ZombieDetectionAutomator {

        /**
         * Written first into each request and checked by enforceInterface, so a parcel meant for
         * another interface is rejected; it is also the key for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.example.webackup.impl.tool.IZombieDetectionAutomator";

        /**
         * Transaction codes; the Proxy and Stub must use the same number for each method, and the
         * numbering need not follow declaration order.
         */
        static final int TRANSACTION_startDetection = 1;
        static final int TRANSACTION_setListener = 2;
        static final int TRANSACTION_stop = 3;
        static final int TRANSACTION_getElapsed = 4;
        static final int TRANSACTION_getCheckedNames = 5;
        static final int TRANSACTION_getZombieNames = 6;

        public Stub() {
            // Registers this object under the descriptor so a same-process caller's
            // queryLocalInterface gets it directly and skips parceling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query with no token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startDetection: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Point _arg1;
                    // Each Point is preceded by an int flag: 0 means null and any other value
                    // means a Point follows, matching the 1 or 0 the Proxy writes.
                    if ((0 != data.readInt())) {
                        _arg1 = Point.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    Point _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = Point.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    // The float and int follow the two points, the same order in which the Proxy
                    // writes them.
                    float _arg3 = data.readFloat();
                    int _arg4 = data.readInt();
                    this.startDetection(_arg0, _arg1, _arg2, _arg3, _arg4);
                    // Marks the reply as successful so the Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setListener: {
                    data.enforceInterface(DESCRIPTOR);
                    ZombieDetectorListener _arg0 = null;
                    // A null binder yields a null listener; otherwise a same-process listener is
                    // used as is and a remote one is wrapped in a Proxy that forwards calls over
                    // the binder.
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface iin = binder.queryLocalInterface(ZombieDetectorListener.Stub.DESCRIPTOR);
                        _arg0 = iin != null && (iin instanceof ZombieDetectorListener)
                                ? (ZombieDetectorListener) iin
                                : new ZombieDetectorListener.Stub.Proxy(binder);
                    }
                    this.setListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getElapsed: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = this.getElapsed();
                    reply.writeNoException();
                    // The status goes before the value, matching the Proxy's readException then
                    // readLong.
                    reply.writeLong(_arg0);
                    return true;
                }
                case TRANSACTION_getCheckedNames: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> result = this.getCheckedNames();
                    reply.writeNoException();
                    // The list is written as its length and strings; the Proxy rebuilds it with
                    // createStringArrayList.
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_getZombieNames: {
                    data.enforceInterface(DESCRIPTOR);
                    ArrayList result = this.getZombieNames();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                default: {
                    // Codes not handled here go to Binder, which serves its own system codes and
                    // returns false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation wrapping a remote binder; each call blocks until the other
         * process's onTransact returns, because transact is called with flags 0.
         */
        public static final class Proxy implements ZombieDetectionAutomator {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void startDetection(String text, Point startPoint, Point endPoint, float threshold, int intervalInMinutes) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, so they are returned
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    // Writes 1 then the point, or 0 alone for null, the flag the Stub tests before
                    // reading a point.
                    if ((startPoint != null)) {
                        _data.writeInt(1);
                        startPoint.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((endPoint != null)) {
                        _data.writeInt(1);
                        endPoint.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeFloat(threshold);
                    _data.writeInt(intervalInMinutes);
                    remote.transact(Stub.TRANSACTION_startDetection, _data, _reply, 0);
                    // Rethrows an exception recorded in the reply by the serving side.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setListener(ZombieDetectorListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the listener's binder, or null, so the Stub can hand back the same
                    // local object or wrap it in a Proxy.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    remote.transact(Stub.TRANSACTION_setListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final long getElapsed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getElapsed, _data, _reply, 0);
                    _reply.readException();
                    // The value is read before finally recycles the reply; reading it afterwards
                    // would use a returned parcel.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final List<String> getCheckedNames() {
                // This method declares no checked exceptions, so a RemoteException from transact
                // or readException is passed through rethrow unchanged.
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    List<String> _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(Stub.TRANSACTION_getCheckedNames, _data, _reply, 0);
                        _reply.readException();
                        _result = _reply.createStringArrayList();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable thrown) {
                    // rethrow always throws; the throw keyword only tells the compiler this path
                    // does not return, and T is inferred as RuntimeException so no throws clause
                    // is needed.
                    throw rethrow(thrown);
                }
            }

            @Override
            public final ArrayList getZombieNames() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    ArrayList _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(Stub.TRANSACTION_getZombieNames, _data, _reply, 0);
                        _reply.readException();
                        // Builds a new ArrayList from the reply; a list written as null comes back
                        // as null.
                        _result = _reply.createStringArrayList();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public final void stop() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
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
                // The cast is erased at run time, so the original exception object escapes
                // unchanged.
                throw (T) thrown;
            }
        }
    }
}
