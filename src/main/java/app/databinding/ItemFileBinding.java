package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.environment.RemoteFile;
import top.lanmetor.webackup.R;

/**
 * Views of the item_file row plus the RemoteFile shown in it.
 */
public abstract class ItemFileBinding extends ViewDataBinding {
    public final ImageView ivIcon;

    public final TextView tvName;

    /**
     * The last value given to setFile, which may be null.
     */
    public RemoteFile file;

    public ItemFileBinding(Object bindingComponent, View root, ImageView ivIcon, TextView tvName) {
        super(bindingComponent, root, 0);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    public abstract void setFile(RemoteFile file);

    public static ItemFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    public static ItemFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static ItemFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_file, root, attachToRoot, component);
    }

    @Deprecated
    public static ItemFileBinding inflate(LayoutInflater inflater, Object component) {
        return (ItemFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_file, null, false, component);
    }
}
