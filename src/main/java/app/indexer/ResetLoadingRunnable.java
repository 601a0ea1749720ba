package app.indexer;

public final class ResetLoadingRunnable implements Runnable {
    public final ContactFragment fragment;

    public ResetLoadingRunnable(ContactFragment contactFragment) {
        this.fragment = contactFragment;
    }

    @Override
    public final void run() {
        // Clears the selection state's loading flag when run.
        this.fragment.getViewModel().isEnabled = false;
    }
}
