/*
 * A RecyclerView adapter for the file selector's RemoteFile rows. Binding puts the file into the
 * row, enables or disables the row from the view model's choosesDirectory flag and fileFilter, and
 * tints the icon with the theme's primary color for directories or its control color for files.
 * While the view model's animateRows flag is set, binding also plays a staggered entry animation.
 * Rows are inflated through the binding's static inflate method by reflection, with the inflater
 * captured in onAttachedToRecyclerView, and each holder receives onItemClick, the
 * ViewHolderClickBinder that sets the row's click listener.
 */
package app.selector.ui;

import androidx.core.content.ContextCompat;

import app.view.ThemesKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemFileBinding;

import app.environment.RemoteFile;

import avatar.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import top.lanmetor.webackup.R;

public final class FileListAdapter extends RecyclerView.Adapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RemoteFile remoteFile = (RemoteFile) items.get(position);
        GenericViewHolder genericViewHolder = (GenericViewHolder) viewHolder;
        ((ItemFileBinding) genericViewHolder.binding).setFile(remoteFile);
        View view = genericViewHolder.itemView;
        boolean isDirectory = remoteFile.directory;
        boolean enabled = false;
        // Directories are always enabled. A file is enabled only when choosesDirectory is false and
        // fileFilter accepts it.
        if (!isDirectory) {
            FileSelectorDialog.FileSelectorViewModel fileSelectorViewModel = (this.fragment.getViewModel());
            if (remoteFile.directory) {
                throw new IllegalStateException("file filter does not accept directories");
            }
            if (!fileSelectorViewModel.choosesDirectory
                    && ((Boolean) fileSelectorViewModel.fileFilter.invoke(remoteFile)).booleanValue()) {
                enabled = true;
            }
        } else {
            enabled = true;
        }
        // Example: with choosesDirectory true, every file row is disabled and only directory rows
        // stay enabled.
        view.setEnabled(enabled);
        ((ItemFileBinding) genericViewHolder.binding).ivIcon
                .setImageTintList(ContextCompat.getColorStateList(this.fragment.requireContext(),
                        ThemesKt.resolveThemeColor(this.fragment.requireActivity(), remoteFile.directory
                                ? R.attr.colorPrimary
                                : R.attr.colorControlNormal)));
        // While animateRows is set, rows animate in with growing delays.
        if (this.fragment.getViewModel().animateRows) {
            Animation animation = AnimationUtils.loadAnimation(this.fragment.getContext(), R.anim.mtrl_item_ease_enter);
            // The delay is (position + 30) * position ms. Positions 0, 1, 2 and 5 start at 0, 31, 64 and 175 ms.
            animation.setStartOffset(((long) position + 30L) * position);
            // The animation starts on every bind made while animateRows is true, including rebinds
            // from scrolling, until the posted reset clears the flag.
            genericViewHolder.itemView.startAnimation(animation);
            // Binding position 0 posts the animateRows reset 30 ms later, so the rows bound before it
            // fires animate too.
            if (position == 0) {
                genericViewHolder.itemView.postDelayed(new AnimationFlagReset(this.fragment), 30L);
            }
        }
    }

    public final Function1 onItemClick;

    public final List items;

    public final FileSelectorDialog fragment;

    public LayoutInflater inflater;

    public FileListAdapter(ViewHolderClickBinder viewHolderClickBinder, ArrayList files, FileSelectorDialog fileSelectorDialog) {
        this.onItemClick = viewHolderClickBinder;
        // items keeps the passed list itself, so later changes by the caller show up in
        // getItemCount and binding.
        this.items = files;
        this.fragment = fileSelectorDialog;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The inflater is null until this runs, and onCreateViewHolder passes it to inflate, so
        // attachment must come first.
        this.inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The inflate method is found by name on each call. An error inside inflate reaches
            // the catch wrapped in InvocationTargetException, and rethrow passes that on
            // unchanged.
            return new GenericViewHolder((ItemFileBinding) ItemFileBinding.class.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, Boolean.TYPE).invoke(null, this.inflater, parent, false), onItemClick);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes reflection failures on unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
