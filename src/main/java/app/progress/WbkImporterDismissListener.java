package app.progress;

import android.content.DialogInterface;

/**
 * kind 0 clears showRetry so the version prompt stays suppressed, kind 7 clears showCancel so the
 * chat app's version prompt does; any other kind passes null to message.setValue.
 */
public final class WbkImporterDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final WbkImporterDialog dialog;

    public WbkImporterDismissListener(WbkImporterDialog importerDialog, int i) {
        this.kind = i;
        this.dialog = importerDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                int i = WbkImporterDialog.initialIndex;
                this.dialog.getViewModel().showRetry = false;
                return;
            case 7:
                this.dialog.getViewModel().showCancel = false;
                return;
            default:
                int i2 = WbkImporterDialog.initialIndex;
                this.dialog.getViewModel().message.setValue(null);
                return;
        }
    }
}
