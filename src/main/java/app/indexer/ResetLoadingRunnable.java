package app.indexer;

public final class ResetLoadingRunnable implements Runnable {
    public final ContactFragment fragment;

    public ResetLoadingRunnable(ContactFragment contactFragment) {
        this.fragment = contactFragment;
    }

    @Override
    public final void run() {
        // Stops the rows' entry animation for later binds.
        this.fragment.getViewModel().animateRows = false;
    }
}
