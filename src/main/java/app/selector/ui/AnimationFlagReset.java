package app.selector.ui;

/**
 * Clears animateRows so the entry animation stops for later binds.
 */
public final class AnimationFlagReset implements Runnable {
    @Override
    public final void run() {
        FileSelectorDialog fileSelectorDialog = this.fragment;
        fileSelectorDialog.getViewModel().animateRows = false;
    }

    public final FileSelectorDialog fragment;

    public AnimationFlagReset(FileSelectorDialog fileSelectorDialog) {
        this.fragment = fileSelectorDialog;
    }
}
