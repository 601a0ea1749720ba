/*
 * Holds typed references to the views of the dialog_exporter layout and inflates that layout into
 * a binding. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.dialog_exporter, so the object returned is the concrete binding the data binding
 * library builds for that layout, cast to this type. The constructor fills the final view fields,
 * while pbProgress and tvProgress are left for a subclass to assign.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public abstract class DialogExporterBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialButton btnExport;
    public final ShapeableImageView ivAvatar1;
    public final ShapeableImageView ivAvatar2;
    public final ShapeableImageView ivAvatarMore;
    public final RecyclerView rvOptions;
    public final TextView tvTitle;
    /** The export's progress, shown while it runs. */
    public com.google.android.material.progressindicator.LinearProgressIndicator pbProgress;
    /**
     * Like pbProgress, this is not final and the constructor below does not set it;
     * DialogExporterBindingImpl fills it after super returns.
     */
    public TextView tvProgress;

    public DialogExporterBinding(Object _bindingComponent, View _root,
            ConstraintLayout rootLayout, MaterialButton btnExport, ShapeableImageView ivAvatar1,
            ShapeableImageView ivAvatar2, ShapeableImageView ivAvatarMore, RecyclerView rvOptions,
            TextView tvTitle) {
        // The 0 tells ViewDataBinding that this layout observes no local fields.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.btnExport = btnExport;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatarMore = ivAvatarMore;
        this.rvOptions = rvOptions;
        this.tvTitle = tvTitle;
    }

    public static DialogExporterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Passes a null component, which the four-argument form hands straight to inflateInternal.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static DialogExporterBinding inflate(LayoutInflater inflater) {
        // Resolves to the deprecated (LayoutInflater, Object) overload with a null component, so
        // the view is inflated with no parent and is not attached.
        return inflate(inflater, null);
    }

    @Deprecated
    public static DialogExporterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogExporterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_exporter, root, attachToRoot, component);
    }

    @Deprecated
    public static DialogExporterBinding inflate(LayoutInflater inflater,
            Object component) {
        return (DialogExporterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_exporter, null, false, component);
    }
}
