/*
 * Stand-in for the Shizuku server (a host program that starts an app's "user services" in
 * privileged processes). It answers the real Shizuku client (dev.rikka.shizuku:api) through the
 * real binder classes, in this process: install() hands its binder to the client as Shizuku's
 * provider would, and addUserService creates the named service class here and hands its binder to
 * the client's connection. Only the calls the app makes are served.
 */
package standin;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import moe.shizuku.server.IRemoteProcess;
import moe.shizuku.server.IShizukuApplication;
import moe.shizuku.server.IShizukuService;
import moe.shizuku.server.IShizukuServiceConnection;
import rikka.shizuku.Shizuku;
import rikka.shizuku.ShizukuApiConstants;

public final class ShizukuServer extends IShizukuService.Stub {

    /** How the server answers a bind; a test sets it with its own call. */
    public enum Mode {
        /** Starts the service and hands its binder over. */
        RUNNING,
        /** Accepts the bind and never answers, as a server that hangs. */
        NOT_ANSWERING,
        /** Hands over the binder of a service process that has died. */
        DEAD_SERVICE
    }

    private static final int VERSION = 13;

    private final Mode mode;
    private final Map<String, IBinder> services = new HashMap<>();

    private ShizukuServer(Mode mode) {
        this.mode = mode;
    }

    /** Starts a server and hands it to the app's Shizuku client. */
    public static void install(String packageName, Mode mode) {
        Shizuku.onBinderReceived(new ShizukuServer(mode), packageName);
    }

    @Override
    public void attachApplication(IShizukuApplication application, Bundle args) throws RemoteException {
        Bundle reply = new Bundle();
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_UID, 0);
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_VERSION, VERSION);
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_PATCH_VERSION, 0);
        reply.putBoolean(ShizukuApiConstants.BIND_APPLICATION_PERMISSION_GRANTED, true);
        reply.putBoolean(ShizukuApiConstants.BIND_APPLICATION_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE, false);
        application.bindApplication(reply);
    }

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public int getUid() {
        return 0;
    }

    @Override
    public boolean checkSelfPermission() {
        return true;
    }

    /** 0 when the connection gets the service, -1 when none runs and none may be created. */
    @Override
    public int addUserService(IShizukuServiceConnection connection, Bundle args) throws RemoteException {
        ComponentName component = args.getParcelable(ShizukuApiConstants.USER_SERVICE_ARG_COMPONENT);
        IBinder service = services.get(component.getClassName());
        if (service == null) {
            if (args.getBoolean(ShizukuApiConstants.USER_SERVICE_ARG_NO_CREATE, false)) {
                return -1;
            }
            if (mode == Mode.NOT_ANSWERING) {
                return 0;
            }
            service = mode == Mode.DEAD_SERVICE ? new DeadBinder() : create(component.getClassName());
            services.put(component.getClassName(), service);
        }
        connection.connected(service);
        return 0;
    }

    private static IBinder create(String className) {
        try {
            return (IBinder) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot start the user service " + className, e);
        }
    }

    /** The binder of a process that is gone. */
    private static final class DeadBinder extends Binder {
        @Override
        public boolean pingBinder() {
            return false;
        }

        @Override
        public boolean isBinderAlive() {
            return false;
        }
    }

    // Calls the app does not make.

    @Override
    public int checkPermission(String permission) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IRemoteProcess newProcess(String[] cmd, String[] env, String dir) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getSELinuxContext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getSystemProperty(String name, String defaultValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSystemProperty(String name, String value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int removeUserService(IShizukuServiceConnection connection, Bundle args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void requestPermission(int requestCode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void exit() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void attachUserService(IBinder binder, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispatchPackageChanged(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isHidden(int uid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispatchPermissionConfirmationResult(int requestUid, int requestPid, int requestCode, Bundle data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getFlagsForUid(int uid, int mask) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateFlagsForUid(int uid, int mask, int value) {
        throw new UnsupportedOperationException();
    }
}
