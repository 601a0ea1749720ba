/*
 * Holds the views of the item_chat layout plus the Chat they show, and inflates that layout. All
 * inflate overloads reach ViewDataBinding.inflateInternal with R.layout.item_chat and cast the
 * result to this type. A caller hands a Chat to setChatItem, which a subclass implements, and
 * getChatItem reads it back from mChatItem.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public abstract class ItemChatBinding extends ViewDataBinding {
    public final ShapeableImageView ivAvatar;
    public final ShapeableImageView ivBadge;
    /**
     * The chat last passed to setChatItem, which is null until then. Unlike the view fields, it is
     * not final.
     */
    public app.model.Chat mChatItem;
    public final TextView tvName;
    public final TextView tvMessageCount;
    public final TextView tvSummary;
    public final TextView tvUnreadCount;

    public ItemChatBinding(Object _bindingComponent, View _root,
            ShapeableImageView ivAvatar, ShapeableImageView ivBadge, TextView tvName,
            TextView tvMessageCount, TextView tvSummary, TextView tvUnreadCount) {
        // Zero observed local fields, so a change inside a Chat does not by itself trigger a
        // rebind.
        super(_bindingComponent, _root, 0);
        this.ivAvatar = ivAvatar;
        this.ivBadge = ivBadge;
        this.tvName = tvName;
        this.tvMessageCount = tvMessageCount;
        this.tvSummary = tvSummary;
        this.tvUnreadCount = tvUnreadCount;
    }

    public static ItemChatBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemChatBinding inflate(LayoutInflater inflater) {
        // Goes to the (LayoutInflater, Object) overload with a null component, so there is no
        // parent and no attaching.
        return inflate(inflater, null);
    }

    @Deprecated
    public static ItemChatBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return (ItemChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_chat, root, attachToRoot, component);
    }

    @Deprecated
    public static ItemChatBinding inflate(LayoutInflater inflater,
            Object component) {
        return (ItemChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_chat, null, false, component);
    }

    public abstract void setChatItem(app.model.Chat chat);

    public app.model.Chat getChatItem() {
        return mChatItem;
    }
}
