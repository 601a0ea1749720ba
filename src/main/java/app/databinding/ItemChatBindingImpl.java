/*
 * Renders one Chat into the item_chat views. setChatItem stores the chat and raises a dirty bit,
 * requestRebind schedules executeBindings, and executeBindings reads the chat once and writes the
 * name, badge, summary, message count and unread count. dirtyFlags is the only shared state and is
 * read and cleared under the object's lock, while the chat itself is read from mChatItem outside
 * that lock. setVariable is the generic entry point that routes the chatItem variable to
 * setChatItem.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

/**
 * Dirty bits: 1 marks a new chat item and 2 is set by the constructor and invalidateAll.
 * executeBindings rebinds when either bit is set, using mask 3.
 */
public final class ItemChatBindingImpl extends ItemChatBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        // Only the avatar and the imported button are listed here, at 6 and 7. mapBindings finds
        // the views in slots 1 to 5 through binding tags in the layout, which the constructor then
        // resets to null.
        viewIds.put(R.id.iv_avatar, 6);
        viewIds.put(R.id.ib_imported, 7);
    }

    public ItemChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private ItemChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is badge 1, summary 2, name 3, message count 4, unread count 5 and avatar 6;
        // the parameters come in a different order.
        super(bindingComponent, root, (ShapeableImageView) bindings[6], (ShapeableImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[5]);
        this.dirtyFlags = -1L;
        // mapped view without a field of its own
        ImageButton ibImported = (ImageButton) bindings[7];
        this.ivBadge.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvName.setTag(null);
        this.tvMessageCount.setTag(null);
        this.tvSummary.setTag(null);
        this.tvUnreadCount.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 2 makes the first executeBindings fill the views even before any chat is set,
            // using the null-chat values.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Reading and clearing in one locked step means a bit raised later in this method stays
        // set for the next pass.
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        app.model.Chat chat = this.mChatItem;
        // Dirty 2 after construction gives 2, and dirty 1 after setChatItem gives 1; either result
        // is nonzero and triggers a rebind.
        long chatChanged = dirty & 3L;
        String name = null;
        boolean badgeVisible;
        String summary;
        boolean unreadVisible;
        String unreadText;
        String messageCountHtml;
        if(chatChanged != 0L) {
            int unreadCount;
            int messageCount;
            // A null chat gives a null name and summary, zero counts, and a hidden badge and
            // unread count.
            if(chat != null) {
                name = chat.displayName.getValue();
                unreadCount = chat.unreadCount;
                badgeVisible = chat.showsBadge();
                messageCount = chat.messageCount;
                summary = chat.getSummary();
                // Example: unreadCount 3 gives the text "3" and shows it, while unreadCount 0
                // gives "0" and hides it.
                unreadVisible = chat.unreadCount != 0;
            } else {
                summary = null;
                unreadVisible = false;
                unreadCount = 0;
                badgeVisible = false;
                messageCount = 0;
            }
            unreadText = String.valueOf(unreadCount);
            // The html_msg_count resource is formatted with messageCount and then parsed as HTML
            // below.
            messageCountHtml = this.tvMessageCount.getResources().getString(R.string.html_msg_count, messageCount);
        } else {
            unreadText = null;
            summary = null;
            unreadVisible = false;
            badgeVisible = false;
            messageCountHtml = null;
        }
        // When dirty is 0, no view is written.
        if(chatChanged != 0L) {
            util.ViewUtils.setVisible(this.ivBadge, badgeVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, name);
            this.tvMessageCount.setText(androidx.core.text.HtmlCompat.fromHtml(messageCountHtml, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSummary, summary);
            util.ViewUtils.setVisible(this.tvUnreadCount, unreadVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnreadCount, unreadText);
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

    @Override
    public final void setChatItem(app.model.Chat chatItem) {
        // The chat is stored before the bit is raised, so the rebind reads this chat.
        this.mChatItem = chatItem;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(top.lanmetor.webackup.BR.chatItem);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning drops a pending bit 1, but either bit makes executeBindings read
            // mChatItem, so the outcome is the same.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is rejected with false and nothing changes.
        if (top.lanmetor.webackup.BR.chatItem != variableId) {
            return false;
        }
        // A value that is not a Chat throws ClassCastException; null is accepted and draws the
        // null-chat values.
        setChatItem((app.model.Chat) variable);
        return true;
    }
}
