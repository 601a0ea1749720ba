package app.environment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.ref.Reference;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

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
            // A null or dead binder is ignored, leaving ProviderServiceManager.service as it was.
            if (binder != null && binder.pingBinder()) {
                IInterface localInterface = binder.queryLocalInterface("top.lanmetor.webackup.core.IProviderService");
                // In-process the stub is returned directly; across processes the binder is wrapped
                // in a Proxy so calls go over IPC.
                IProviderService providerService = localInterface != null && localInterface instanceof IProviderService ? (IProviderService) localInterface : new IProviderService.Stub.Proxy(binder);
                providerService.loadLibraries(Environment.getTempDir().getPath());
                ProviderServiceManager.service = providerService;
                // Registered after loadLibraries; if the binder dies first, linkToDeath throws
                // RemoteException and it propagates unchecked.
                binder.linkToDeath(new BinderDeathListener(binder), 0);
            }
            // The dialog scope is held through a Reference that may already be cleared, so both
            // the reference and its referent are null-checked before cancelling;
            // the waiter is woken only once the service is published.
            Reference reference = ProviderServiceManager.scope;
            if (reference != null) {
                CoroutineScope scope = (CoroutineScope) reference.get();
                if (scope != null) {
                    CoroutineScopeKt.cancel(scope, null);
                }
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
