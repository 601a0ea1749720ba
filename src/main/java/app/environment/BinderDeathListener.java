package app.environment;

import android.os.IBinder;

public final class BinderDeathListener implements IBinder.DeathRecipient {

    public final IBinder binder;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void binderDied() {
        // Cleared first so later callers stop using a dead proxy.
        ProviderServiceManager.service = null;
        // Detaches itself so the dead binder keeps no reference to this listener.
        this.binder.unlinkToDeath(this, 0);
    }

    public BinderDeathListener(IBinder binder) {
        this.binder = binder;
    }

}
