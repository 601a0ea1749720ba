/*
 * Holds typed references to the views of the dialog_wbk_importer layout and inflates that layout.
 * All inflate overloads reach ViewDataBinding.inflateInternal with R.layout.dialog_wbk_importer
 * and return the library-built binding cast to this type. The constructor copies the ten views
 * handed to it into final fields in parameter order; the subclass that calls it decides which
 * mapped view goes into each parameter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import top.lanmetor.webackup.R;

public abstract class DialogWbkImporterBinding extends ViewDataBinding {
    public final MaterialButton btnImport;
    /**
     * A ConstraintLayout Group, which lets the views it references be shown or hidden together.
     */
    public final Group group;
    public final ShapeableImageView ivUserAvatar;
    public final LinearLayout llAvatars;
    /**
     * DialogWbkImporterBindingImpl fills this from the view whose id is progress.
     */
    public final CircularProgressIndicator progressIndicator;
    public final TextView tvChatCount;
    public final TextView tvFileSize;
    public final TextView tvFilename;
    public final TextView tvTimestamp;
    public final TextView tvUsername;

    public DialogWbkImporterBinding(Object _bindingComponent, View _root,
            MaterialButton btnImport, Group group, ShapeableImageView ivUserAvatar, LinearLayout llAvatars,
            CircularProgressIndicator progressIndicator, TextView tvChatCount, TextView tvFileSize, TextView tvFilename,
            TextView tvTimestamp, TextView tvUsername) {
        // This layout observes zero local fields.
        super(_bindingComponent, _root, 0);
        this.btnImport = btnImport;
        this.group = group;
        this.ivUserAvatar = ivUserAvatar;
        this.llAvatars = llAvatars;
        this.progressIndicator = progressIndicator;
        this.tvChatCount = tvChatCount;
        this.tvFileSize = tvFileSize;
        this.tvFilename = tvFilename;
        this.tvTimestamp = tvTimestamp;
        this.tvUsername = tvUsername;
    }

    public static DialogWbkImporterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // The null component is forwarded unchanged to inflateInternal.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static DialogWbkImporterBinding inflate(LayoutInflater inflater) {
        // Calls the (LayoutInflater, Object) form with null, so there is no parent and nothing is
        // attached.
        return inflate(inflater, null);
    }

    @Deprecated
    public static DialogWbkImporterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogWbkImporterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_wbk_importer, root, attachToRoot, component);
    }

    @Deprecated
    public static DialogWbkImporterBinding inflate(LayoutInflater inflater,
            Object component) {
        return (DialogWbkImporterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_wbk_importer, null, false, component);
    }
}
