/*
 * Toolbar button handler for CleanFragment. Confirming passes the selection to the caller's
 * selectionListener and then closes the fragment. Stopping a scan posts the state first and
 * cancels the scanner job only if one exists.
 */
package app.clean;

import android.view.View;

import kotlinx.coroutines.Job;

/**
 * Action 0 passes the current selection to selectionListener. Any other value sets scanState
 * to 3 and cancels the scanner job.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final CleanFragment owner;
    public final int action;

    public ToolbarClickListener(CleanFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                owner.getViewModel().selectionListener.invoke(owner.getViewModel().getSelection());
                owner.dismiss();
                break;
            default:
                CleanFragment.CleanViewModel viewModel = owner.getViewModel();
                // The state is posted before the job is cancelled, so scanState still becomes 3
                // when scanner is null.
                viewModel.scanState.postValue(3);
                Job job = viewModel.scanner;
                if (job != null) {
                    job.cancel(null);
                }
                break;
        }
    }
}
