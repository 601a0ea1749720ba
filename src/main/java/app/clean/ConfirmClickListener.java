package app.clean;

import android.view.View;

import app.environment.Environment;
import cancellable.AppContext;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 confirms the edited template. Any other value only dismisses the dialog.
 */
public final class ConfirmClickListener implements View.OnClickListener {

    public final int action;
    public final MessageTemplateDialog owner;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Without a user mapping, changed text asks for one instead of saving.
                // Unchanged text, or any text when a mapping exists, is stored.
                if (!Environment.getInstance().hasUserMapping()
                        && !Intrinsics.areEqual(owner.getViewModel().getPendingSource().value,
                            owner.getViewModel().getText())) {
                    AppContext.requestUserMapping(owner, true);
                } else {
                    // The value is written before onConfirm runs, so the callback reads the new
                    // text.
                    owner.getViewModel().getPendingSource().value = owner.getViewModel().getText();
                    owner.getViewModel().getOnReady().invoke();
                    owner.dismiss();
                }
                break;
            default:
                owner.dismiss();
                break;
        }
    }

    public ConfirmClickListener(MessageTemplateDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
