/*
 * A Runnable that attaches the file selector dialog's file adapter to the rvFiles list of the
 * given binding. The adapter is fetched from the dialog when run executes, not when the object is
 * built.
 */
package app.selector.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DialogFileSelectorBinding;

public final class AdapterAttacher implements Runnable {
    @Override
    public final void run() {
        ((DialogFileSelectorBinding) binding).rvFiles.setAdapter(
                (RecyclerView.Adapter) this.fragment.getFileAdapter());
    }

    public final FileSelectorDialog fragment;

    public final DialogFileSelectorBinding binding;

    public AdapterAttacher(RecyclerView recyclerView, DialogFileSelectorBinding dialogFileSelectorBinding, FileSelectorDialog fileSelectorDialog) {
        this.binding = dialogFileSelectorBinding;
        this.fragment = fileSelectorDialog;
    }
}
