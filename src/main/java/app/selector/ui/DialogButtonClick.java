/*
 * A click listener shared by the file selector dialog's buttons, with the branch chosen by kind.
 * Kind 0 passes the view model's current path to onPathSelected and then dismisses. Kind 1
 * forwards the click to the ibMenu button. Any other kind dismisses and shows a short cancelled
 * toast.
 */
package app.selector.ui;

import android.view.View;
import android.widget.Toast;

import app.util.ToastKt;
import androidx.fragment.app.DialogFragment;

import app.databinding.DialogFileSelectorBinding;

import top.lanmetor.webackup.R;

public final class DialogButtonClick implements View.OnClickListener {
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // onPathSelected gets the path before dismiss is called, so the callback still sees the
            // dialog and its view model.
            case 0 -> {
                FileSelectorDialog owner =
                        (FileSelectorDialog) this.owner;
                owner.getViewModel().onPathSelected.invoke(owner.getViewModel().getPath());
                owner.dismiss();
            }
            case 1 -> {
                BaseBindingFragmentDialog owner =
                        (BaseBindingFragmentDialog) this.owner;
                ((DialogFileSelectorBinding) owner.getBinding()).ibMenu.performClick();
            }
            default -> {
                DialogFragment owner =
                        (DialogFragment) this.owner;
                owner.dismiss();
                // The toast is shown after dismiss, so it still appears while the dialog is
                // closing.
                ToastKt.toast(Toast.LENGTH_SHORT, R.string.cancelled);
            }
        }
    }

    public final FileSelectorDialog owner;

    public DialogButtonClick(FileSelectorDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
