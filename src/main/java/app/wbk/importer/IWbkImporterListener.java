/*
 * Binder contract for importer callbacks. The importer side holds a Proxy, built in
 * IWbkImporter.Stub when a listener's binder comes from another process, and calls its methods.
 * Each call sends one int or one string argument, or none, under codes 1 to 5. The listener owner
 * subclasses Stub, whose onTransact checks the token, reads the argument and dispatches to its own
 * implementation. Every call is two-way, so the importer waits until each callback has returned on
 * the listener's side, and a slow callback holds up the sender.
 */
package app.wbk.importer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWbkImporterListener extends IInterface {
    /**
     * Listener-owner base class; once attachInterface runs, the importer's queryLocalInterface
     * finds it directly when both sides share a process.
     */
    abstract class Stub extends Binder implements IWbkImporterListener {
        /**
         * 0 selects a blocking two-way transaction rather than FLAG_ONEWAY.
         */
        public static final int DEFAULT_FLAG = 0;

        /**
         * Importer-side handle to a listener in another process; each method sends one transaction
         * and waits for the reply.
         */
        public static final class Proxy implements IWbkImporterListener {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onCountChanged(int count) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // enforceInterface in the Stub rejects the parcel if this token does not
                        // match its descriptor.
                        data.writeInterfaceToken("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                        // The int is read back with readInt in case 1, so field order and type
                        // must match.
                        data.writeInt(count);
                        remote.transact(1, data, reply, DEFAULT_FLAG);
                        // Surfaces an exception the listener side wrote; a transport
                        // RemoteException is rethrown unchecked through sneakyThrow because the
                        // method declares none.
                        reply.readException();
                    } finally {
                        // Runs on success and failure alike, so parcels are never leaked from the
                        // pool.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            @Override
            public final void onProgress(int progress) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                        data.writeInt(progress);
                        // Code 2 pairs with the onProgress case; the value is passed through with
                        // no range check here.
                        remote.transact(2, data, reply, DEFAULT_FLAG);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            @Override
            public final void onCancelled() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                        // Codes 3 and 5 carry only the token.
                        remote.transact(3, data, reply, DEFAULT_FLAG);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            @Override
            public final void onError(String errMsg) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                        // writeString accepts null, and case 4 then delivers a null errMsg to the
                        // listener.
                        data.writeString(errMsg);
                        remote.transact(4, data, reply, DEFAULT_FLAG);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            @Override
            public final void onFinished() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                        remote.transact(5, data, reply, DEFAULT_FLAG);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public Stub() {
            // Ties this object to the descriptor that INTERFACE_TRANSACTION replies with and that
            // the importer's queryLocalInterface looks up.
            attachInterface(this, "top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any code other than the descriptor query goes through the switch.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        data.enforceInterface("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                        int count = data.readInt();
                        onCountChanged(count);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                        int progress = data.readInt();
                        onProgress(progress);
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                        onCancelled();
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                        // Read in the same position the Proxy wrote it; a null message arrives as
                        // null.
                        String errMsg = data.readString();
                        onError(errMsg);
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                        onFinished();
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes outside 1 to 5 go to Binder's default handling, which returns
                        // false for codes it does not know.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Lets a caller learn which interface this binder serves.
                reply.writeString("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                return true;
            }
        }
    }

    /**
     * Proxy and Stub carry the value as a plain int with no validation.
     */
    void onCountChanged(int totalCount);
    void onProgress(int progress);
    void onCancelled();
    void onError(String errMsg);
    void onFinished();
}
