package app.environment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.dispatch.DialogScope;
import app.state.AccountState;
import app.view.ViewUtils;

import java.io.File;
import java.lang.ref.Reference;

/**
 * Binds to the provider service and publishes its interface through ProviderServiceManager.service
 * once the binder answers a ping.
 */
public final class ProviderServiceConnection implements ServiceConnection {
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // The dialog scope is held through a Reference that may already be cleared, so both
            // the reference and its referent are null-checked before cancelling.
            Reference reference = ProviderServiceManager.scope;
            if (reference != null) {
                DialogScope scope = (DialogScope) reference.get();
                if (scope != null) {
                    ViewUtils.cancel(scope, null);
                }
            }
            // A null or dead binder is ignored, leaving ProviderServiceManager.service as it was.
            if (binder != null && binder.pingBinder()) {
                int status = IProviderService.Stub.STATUS_OK;
                IInterface localInterface = binder.queryLocalInterface("top.lanmetor.webackup.core.IProviderService");
                // In-process the stub is returned directly; across processes the binder is wrapped
                // in a Proxy so calls go over IPC.
                IProviderService providerService = localInterface != null && localInterface instanceof IProviderService ? (IProviderService) localInterface : new IProviderService.Stub.Proxy(binder);
                // Must be assigned before getService(), which reads this field.
                ProviderServiceManager.service = providerService;
                ProviderServiceManager providerServiceManager = ProviderServiceManager.INSTANCE;
                IProviderService iProviderService = ProviderServiceManager.getService();
                AccountState tempDir = EnvironmentAccess.tempDir;
                File file = EnvironmentAccess.Companion.getTempDir();
                iProviderService.loadLibraries(file.getPath());
                // Registered after loadLibraries; if the binder dies first, linkToDeath throws
                // RemoteException and it propagates unchecked.
                binder.linkToDeath(new BinderDeathListener(binder), 0);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
