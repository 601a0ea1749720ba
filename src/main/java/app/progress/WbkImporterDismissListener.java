package app.progress;

import android.content.DialogInterface;

/**
 * kind 0 clears showWbkVersionPrompt so the version prompt stays suppressed, kind 7 clears
 * showVictimVersionPrompt so the chat app's version prompt does; any other kind passes null to message.setValue.
 */
public final class WbkImporterDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final WbkImporterDialog dialog;

    public WbkImporterDismissListener(WbkImporterDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dismissed) {
        switch (this.kind) {
            case 0:
                this.dialog.getViewModel().showWbkVersionPrompt = false;
                return;
            case 7:
                this.dialog.getViewModel().showVictimVersionPrompt = false;
                return;
            default:
                this.dialog.getViewModel().message.setValue(null);
                return;
        }
    }
}
