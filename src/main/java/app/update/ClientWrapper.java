/*
 * Obtains the remote client from a service provider and wraps it so it can be used as an
 * AutoCloseable. connect asks the provider's binder for the client binder, then uses the local
 * object if it lives in this process or a ClientProxy otherwise. Every interface method is passed
 * unchanged to the held client, and close sends the client's close call, so a try-with-resources
 * block ends the remote session.
 */
package app.update;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.environment.ProviderServiceManager;
import top.lanmetor.webackup.R;

public final class ClientWrapper implements ClientInterface, AutoCloseable {
    public static final class ClientConnector {
        // Suppress warnings: parcel imposed to be recycled manually
        @SuppressWarnings("resource")
        public static ClientWrapper connect() throws RemoteException {
            IInterface serviceProvider = ProviderServiceManager.INSTANCE.getService();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The request parcel carries no interface token or arguments; the resource id
                // serves as the transaction code, and the reply must hold an exception header
                // followed by a strong binder.
                serviceProvider.asBinder().transact(R.id.code_get_client, data, reply, 0);
                reply.readException();
                IBinder binder = reply.readStrongBinder();
                ClientInterface client;
                if (binder == null) {
                    // With no binder in the reply, the wrapper is built around null, and its
                    // delegating methods then throw NullPointerException when called.
                    client = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface(ClientInterface.DESCRIPTOR);
                    if (localInterface != null && localInterface instanceof ClientInterface) {
                        client = (ClientInterface) localInterface;
                    } else {
                        client = new ClientInterface.ClientStub.ClientProxy(binder);
                    }
                }
                return new ClientWrapper(client);
            } finally {
                // Both parcels are recycled in finally, after the binder has already been read out
                // of reply.
                data.recycle();
                reply.recycle();
            }
        }
    }

    public final ClientInterface client;

    public ClientWrapper(ClientInterface client) {
        this.client = client;
    }

    @Override
    public void close() throws RemoteException {
        client.close();
    }

    @Override
    public void startBackup(String workingDirectory, String pkg, String userId, String customSavePath,
                            String flags, String settings, ResponseCallback callback) throws RemoteException {
        client.startBackup(workingDirectory, pkg, userId, customSavePath, flags, settings, callback);
    }

    @Override
    public void queryInfo(String pkg, ResponseCallback callback) throws RemoteException {
        client.queryInfo(pkg, callback);
    }

    @Override
    public void registerCallback(ResponseCallback callback) {
        client.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(ResponseCallback callback) throws RemoteException {
        client.unregisterCallback(callback);
    }

    @Override
    public void runCommand(String cmd, ResponseCallback callback) {
        client.runCommand(cmd, callback);
    }

    @Override
    public void runTask(String cmd, String input, ResponseCallback callback) {
        client.runTask(cmd, input, callback);
    }

    @Override
    public IBinder asBinder() {
        return client.asBinder();
    }
}
