/*
 * Abstract base for a resource-config list item. It holds a check box, an avatar image and six
 * labels for the name, the size and the image, video, voice and file entries. The inflate
 * overloads target item_resource_config; the simple ones pass a null binding component through to
 * the deprecated ones, which call inflateInternal and cast to this type. ResourceConfigBindingImpl
 * fills the fields from IDs found in the inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public abstract class ResourceConfigBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final ShapeableImageView avatar;
    public final TextView fileLabel;
    public final TextView imageLabel;
    public final TextView nameLabel;
    public final TextView sizeLabel;
    public final TextView videoLabel;
    public final TextView voiceLabel;

    public ResourceConfigBinding(Object bindingComponent, View root
        , CheckBox checkBox, ShapeableImageView avatar, TextView fileLabel, TextView imageLabel,
                                 TextView nameLabel, TextView sizeLabel, TextView videoLabel, TextView voiceLabel) {
        // No observed fields, so the local field count is 0.
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.avatar = avatar;
        this.fileLabel = fileLabel;
        this.imageLabel = imageLabel;
        this.nameLabel = nameLabel;
        this.sizeLabel = sizeLabel;
        this.videoLabel = videoLabel;
        this.voiceLabel = voiceLabel;
    }
    public static ResourceConfigBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent, so the root's layout attributes are not turned into layout
        // params. The three-argument overload with a parent avoids that.
        return inflate(inflater, null);
    }
    public static ResourceConfigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static ResourceConfigBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ResourceConfigBinding)inflateInternal(inflater
            , R.layout.item_resource_config, null, false, bindingComponent);
    }
    @Deprecated
    public static ResourceConfigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The root and attachToRoot go to inflateInternal unchanged.
        return (ResourceConfigBinding)inflateInternal(inflater
            , R.layout.item_resource_config, root, attachToRoot, bindingComponent);
    }
}
