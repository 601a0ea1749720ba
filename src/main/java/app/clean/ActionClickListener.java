package app.clean;

import android.view.View;

import app.view.ViewUtils;

/**
 * Action 0 opens the placeholder help. Any other value resets the editor to the default template and
 * opens the keyboard.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final MessageTemplateDialog owner;

    public ActionClickListener(MessageTemplateDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                owner.getBinding().buttonTertiary.performClick();
                return;
            default:
                ViewUtils.showKeyboard(owner.getBinding().editText);
                owner.getBinding().editText.setText("($O) <$N> $T \n$C\n");
                return;
        }
    }
}
