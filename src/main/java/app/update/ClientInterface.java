/*
 * Defines a Binder IPC contract for a remote client that starts backups, queries package info,
 * runs commands and tasks, and registers or unregisters response callbacks. ClientStub is the
 * receiving side: onTransact reads each incoming parcel by transaction code and calls the abstract
 * methods that a subclass implements. ClientProxy is the sending side: each method writes the
 * interface token, its arguments and the callback binder into a parcel, then calls transact on the
 * remote binder with the matching code. Both sides must agree on the code and the field order, or
 * arguments end up in the wrong parameters.
 */
package app.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ClientInterface extends IInterface {

    /**
     * Interface token that every proxy call writes first and the stub checks with
     * enforceInterface; ClientStub also passes it to attachInterface so a same-process lookup can
     * find the local instance.
     */
    String DESCRIPTOR = "top.lanmetor.webackup.api.IClient";

    void close() throws RemoteException;

    void startBackup(String workDir, String pkg, String userId, String customSave, String flags, String settings,
                     ResponseCallback callback) throws RemoteException;

    void queryInfo(String pkg, ResponseCallback callback) throws RemoteException;

    void registerCallback(ResponseCallback callback);

    void unregisterCallback(ResponseCallback callback) throws RemoteException;

    void runCommand(String cmd, ResponseCallback callback);

    void runTask(String type, String input, ResponseCallback callback);

    public static abstract class ClientStub extends Binder implements ClientInterface {

        public ClientStub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface with the same string
            // returns it directly instead of a proxy being built around it.
            this.attachInterface(this, DESCRIPTOR);
        }

        public final IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads arguments in exactly the order the proxy wrote them,
         * calls the implementation, then writes the no-exception header that the proxy's
         * readException consumes. The codes are 1 register, 2 query, 3 command, 4 backup, 5 task,
         * 6 unregister and 7 close; any other code goes to Binder's default handling.
         */
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "top.lanmetor.webackup.api.IClient";
            // INTERFACE_TRANSACTION skips the switch and is answered with the descriptor at the
            // bottom of the method.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        data.enforceInterface(descriptor);
                        // asInterface gives null for a null binder, the local callback object when
                        // it lives in this process, and a ResponseCallbackProxy otherwise.
                        ResponseCallback callback = ResponseCallback.ResponseCallbackStub.asInterface(data.readStrongBinder());
                        this.registerCallback(callback);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(descriptor);
                        String pkg = data.readString();
                        ResponseCallback queryCallback = ResponseCallback.ResponseCallbackStub.asInterface(data.readStrongBinder());
                        this.queryInfo(pkg, queryCallback);
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface(descriptor);
                        String command = data.readString();
                        ResponseCallback commandCallback = ResponseCallback.ResponseCallbackStub.asInterface(data.readStrongBinder());
                        this.runCommand(command, commandCallback);
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface(descriptor);
                        String workDir = data.readString();
                        String backupPkg = data.readString();
                        String userId = data.readString();
                        String customSave = data.readString();
                        String backupFlags = data.readString();
                        String settings = data.readString();
                        ResponseCallback backupCallback = ResponseCallback.ResponseCallbackStub.asInterface(data.readStrongBinder());
                        // The six strings are read as workDir, package, userId, customSave, flags
                        // and settings, then the callback binder; the proxy's startBackup writes
                        // them in this same order.
                        this.startBackup(workDir, backupPkg, userId, customSave, backupFlags, settings, backupCallback);
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface(descriptor);
                        String cmd = data.readString();
                        String input = data.readString();
                        ResponseCallback taskCallback = ResponseCallback.ResponseCallbackStub.asInterface(data.readStrongBinder());
                        this.runTask(cmd, input, taskCallback);
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface(descriptor);
                        ResponseCallback unregistered = ResponseCallback.ResponseCallbackStub.asInterface(data.readStrongBinder());
                        this.unregisterCallback(unregistered);
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface(descriptor);
                        this.close();
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Answers Binder's descriptor query with the interface string and reads nothing from
            // data.
            reply.writeString(descriptor);
            return true;
        }


        public static final class ClientProxy implements ClientInterface {
            /**
             * Binder of the remote ClientStub; every call goes through its transact, and asBinder
             * hands it back unchanged.
             */
            public IBinder remote;

            public ClientProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void startBackup(String workDir, String pkg, String userId, String customSave,
                                    String flags, String settings, ResponseCallback callback) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(workDir);
                    _data.writeString(pkg);
                    _data.writeString(userId);
                    _data.writeString(customSave);
                    _data.writeString(flags);
                    _data.writeString(settings);
                    // A null callback is sent as a null binder, which the stub's asInterface turns
                    // back into null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags of 0 make the call synchronous, so this blocks until the stub has run
                    // startBackup and written its reply.
                    this.remote.transact(4, _data, _reply, 0);

                    // Rethrows any exception the remote side recorded in the reply; after
                    // writeNoException on the stub it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            public void queryInfo(String pkg, ResponseCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkg);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Unlike startBackup, this signature declares no RemoteException, so the outer catch
             * passes any failure, checked or not, on through sneakyThrow; runCommand and runTask
             * use the same pattern.
             */
            public void registerCallback(ResponseCallback callback) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                        this.remote.transact(1, _data, _reply, 0);

                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            public void unregisterCallback(ResponseCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(6, _data, _reply, 0);

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the stub's case 7 reads nothing more before calling
                    // close.
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void runCommand(String cmd, ResponseCallback callback) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(cmd);
                        _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                        this.remote.transact(3, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }

            }

            public void runTask(String cmd, String input, ResponseCallback callback) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(cmd);
                        _data.writeString(input);
                        _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                        // Code 5 carries two strings; the stub passes the first to runTask as its
                        // type argument and the second as input.
                        this.remote.transact(5, _data, _reply, 0);

                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to the inferred T lets the compiler treat the throw as unchecked; the
                // RuntimeException return type only lets callers write throw sneakyThrow(...),
                // since the method never returns.
                throw (T) thrown;
            }
        }
    }
}
