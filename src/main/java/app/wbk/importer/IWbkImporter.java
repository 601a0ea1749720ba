/*
 * Binder IPC contract for an importer service that can live in another process or in the caller's
 * own. A client calls the Proxy methods; each writes the interface token and its arguments into a
 * Parcel, sends it under a numbered code and blocks until the reply arrives. On the serving side,
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * implementation and writes the reply. Listener arguments travel as binders and are rebuilt into
 * IWbkImporterListener objects, so callbacks flow back over the same channel. Codes 1 to 6 pair
 * each Proxy method with one switch case and must stay in step on both sides.
 */
package app.wbk.importer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IWbkImporter extends IInterface {
    /**
     * Serving-side base class: subclass it and implement the six methods. Because the constructor
     * attaches this object under the descriptor, queryLocalInterface returns it to callers in the
     * same process, and those calls then skip marshalling.
     */
    abstract class Stub extends Binder implements IWbkImporter {
        /**
         * Passed as the transact flags; 0 means a two-way call that waits for the reply, not
         * FLAG_ONEWAY.
         */
        public static final int DEFAULT_FLAG = 0;

        /**
         * Client-side wrapper over a binder from another process; each method marshals one call
         * and blocks in transact until the server has run it.
         */
        public static final class Proxy implements IWbkImporter {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void doImport(IWbkImporterListener listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The token lets enforceInterface on the serving side reject a parcel that
                        // was meant for another interface.
                        data.writeInterfaceToken("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                        // A null listener is sent as a null binder, and case 1 then passes null to
                        // doImport.
                        data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                        remote.transact(1, data, reply, DEFAULT_FLAG);
                        // Rethrows any exception the server recorded with writeException. doImport
                        // declares no checked exception, so a RemoteException from transact
                        // reaches the caller through sneakyThrow unchanged.
                        reply.readException();
                    } finally {
                        // Recycling in finally returns both parcels to the pool even when transact
                        // or readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            @Override
            public final void undoImport(String talker, IWbkImporterListener listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                        // Write order, talker then listener, must match the read order in case 2.
                        data.writeString(talker);
                        data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                        // Code 2 selects the undoImport case in onTransact.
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
            public final void close() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                        // Code 3 carries no arguments beyond the token.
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
            public final void openWbkFile(String filePath) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                        data.writeString(filePath);
                        // Code 4; the path is sent as written, and a null string is allowed by
                        // writeString.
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
            public final void cancel() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                        // Code 5, no arguments.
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

            @Override
            public final ParcelFileDescriptor openFile(String entryName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                    data.writeString(entryName);
                    remote.transact(6, data, reply, DEFAULT_FLAG);
                    reply.readException();
                    // Case 6 writes an int flag before the descriptor: 1 means a descriptor
                    // follows, 0 means null. For example, a reply holding just 0 returns null
                    // without reading further.
                    return reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public Stub() {
            // Registers this object and its descriptor, which queryLocalInterface and the
            // INTERFACE_TRANSACTION answer depend on.
            attachInterface(this, "top.lanmetor.webackup.impl.wbk.IWbkImporter");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by cases 1 and 2; it stays null when the caller sent no listener binder.
            IWbkImporterListener listener = null;
            // INTERFACE_TRANSACTION is the system query for the descriptor, answered in the else
            // branch without a token check.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        data.enforceInterface("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                        IBinder listenerBinder = data.readStrongBinder();
                        if (listenerBinder != null) {
                            // A binder owned by this process yields the listener object itself, so
                            // callbacks become direct calls. A binder from elsewhere gets a Proxy
                            // that sends each callback back over IPC.
                            IInterface iface = listenerBinder.queryLocalInterface("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                            if (iface != null && iface instanceof IWbkImporterListener) {
                                listener = (IWbkImporterListener) iface;
                            } else {
                                listener = new IWbkImporterListener.Stub.Proxy(listenerBinder);
                            }
                        }
                        doImport(listener);
                        // Reached only after doImport returns normally.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                        String talker = data.readString();
                        IBinder undoListenerBinder = data.readStrongBinder();
                        if (undoListenerBinder != null) {
                            IInterface iface = undoListenerBinder.queryLocalInterface("top.lanmetor.webackup.impl.wbk.IWbkImporterListener");
                            if (iface != null && iface instanceof IWbkImporterListener) {
                                listener = (IWbkImporterListener) iface;
                            } else {
                                listener = new IWbkImporterListener.Stub.Proxy(undoListenerBinder);
                            }
                        }
                        undoImport(talker, listener);
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                        close();
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                        String wbkPath = data.readString();
                        openWbkFile(wbkPath);
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                        cancel();
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                        String entryName = data.readString();
                        // Runs before anything is written to the reply, so an exception from
                        // openFile leaves the reply empty of the no-exception marker.
                        ParcelFileDescriptor _result = openFile(entryName);
                        reply.writeNoException();
                        // Writes 1 followed by the descriptor, or 0 for null, matching the flag
                        // check in Proxy.openFile.
                        if (_result != null) {
                            reply.writeInt(1);
                            // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which makes
                            // ParcelFileDescriptor close this side's copy once it is written.
                            // Returning a descriptor therefore hands it to the caller.
                            _result.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    default:
                        // Unknown codes fall through to Binder, which handles its own system codes
                        // and otherwise returns false.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("top.lanmetor.webackup.impl.wbk.IWbkImporter");
                return true;
            }
        }
    }

    /**
     * The only method that returns data: a descriptor or null, carried by the flag-prefixed
     * encoding of code 6.
     */
    ParcelFileDescriptor openFile(String entryName) throws RemoteException;

    void openWbkFile(String filePath);

    void cancel();

    void close();

    /**
     * The listener may be null; the talker string is passed through untouched by the transport.
     */
    void undoImport(String talker, IWbkImporterListener listener);

    /**
     * Blocks the caller until the implementation returns, because the transaction is two-way.
     */
    void doImport(IWbkImporterListener listener);
}
