package app.progress;

import android.content.DialogInterface;

/**
 * kind 0 clears showRetry so the version prompt stays suppressed; any other kind passes null to
 * message.j.
 */
public final class WbkImporterDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final ImporterDialog dialog;

    public WbkImporterDismissListener(ImporterDialog importerDialog, int i) {
        this.kind = i;
        this.dialog = importerDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                int i = ImporterDialog.initialIndex;
                this.dialog.getViewModel().showRetry = false;
                return;
            default:
                int i2 = ImporterDialog.initialIndex;
                this.dialog.getViewModel().message.j(null);
                return;
        }
    }
}
