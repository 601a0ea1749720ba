/*
 * Binds the dialog_wbk_importer layout. mapBindings places each view whose id is listed in viewIds
 * into its numbered slot, and the constructor hands ten of those slots to the base constructor.
 * The cards, the attachment icon and the tips and title texts are mapped as well but are kept only
 * as locals. No values are bound, so dirtyFlags just flips between one pending bit and zero across
 * construction, invalidateAll and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import top.lanmetor.webackup.R;

public final class DialogWbkImporterBindingImpl extends DialogWbkImporterBinding {
    /**
     * Holds sixteen ids numbered 1 to 16; with slot 0 taken by the root, mapBindings needs an
     * array of 17.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public DialogWbkImporterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIds));
    }

    private DialogWbkImporterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the viewIds numbers: btnImport comes from 16, group from 15, tvUsername
        // from 4, and progressIndicator from 14, the id named progress.
        super(bindingComponent, root, (MaterialButton) bindings[16], (Group) bindings[15], (ShapeableImageView) bindings[2], (LinearLayout) bindings[13], (CircularProgressIndicator) bindings[14], (TextView) bindings[12], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[4]);
        // All bits stay set until the single bit below replaces them, so a pending check made
        // during construction sees work.
        this.dirtyFlags = -1L;
        // mapped views without a field of their own
        MaterialCardView cvChatInfo = (MaterialCardView) bindings[11];
        MaterialCardView cvFileInfo = (MaterialCardView) bindings[7];
        MaterialCardView cvTips = (MaterialCardView) bindings[3];
        ImageView ivAttachment = (ImageView) bindings[6];
        TextView tvTips = (TextView) bindings[5];
        TextView tvTitle = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be found from the view later.
        setRootTag(root);
        // Raises one dirty bit under the lock, so hasPendingBindings reports pending work until executeBindings clears it.
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.iv_user_avatar, 2);
        viewIds.put(R.id.cv_tips, 3);
        viewIds.put(R.id.tv_username, 4);
        viewIds.put(R.id.tv_tips, 5);
        viewIds.put(R.id.iv_attachment, 6);
        viewIds.put(R.id.cv_file_info, 7);
        viewIds.put(R.id.tv_filename, 8);
        viewIds.put(R.id.tv_timestamp, 9);
        viewIds.put(R.id.tv_file_size, 10);
        viewIds.put(R.id.cv_chat_info, 11);
        viewIds.put(R.id.tv_chat_count, 12);
        viewIds.put(R.id.ll_avatars, 13);
        viewIds.put(R.id.progress, 14);
        viewIds.put(R.id.group, 15);
        viewIds.put(R.id.btn_import, 16);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks one pending bit again; the next executeBindings resets it to 0 without
            // touching any view.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
