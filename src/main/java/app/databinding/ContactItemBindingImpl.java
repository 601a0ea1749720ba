/*
 * Fills the item_contact views from one contact: the starred flag toggles the badge, the name goes
 * into tvName, and the description fills tvDesc, which is shown only when the description is
 * non-empty. The constructor, setContact and invalidateAll set bits in mDirtyFlags and call
 * requestRebind. executeBindings later takes and clears those bits, and every read or write of the
 * flags happens inside a synchronized block on this object.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.model.ChatTypes;
import top.lanmetor.webackup.R;
import util.ViewUtils;

public final class ContactItemBindingImpl extends ContactItemBinding  {

    /**
     * Slots 4 and 5 are found by view id. Slots 0 to 3, the root and the three bound views, have
     * no entry here, and the constructor resets their tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.container, 5);
    }

    public ContactItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ContactItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ShapeableImageView) bindings[4]
            , (ShapeableImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        LinearLayout container = (LinearLayout) bindings[5];
        this.ivBadge.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvName.setTag(null);
        this.tvDesc.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 0x2 marks the first full pass and bit 0x1 is set by setContact. executeBindings tests both
            // through mask 0x3.
            mDirtyFlags = 0x2L;
        }
        // Schedules the first pass. Because bit 0x2 is set, that pass writes all four view
        // properties even before any contact is given.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step. A setContact that runs during the
            // pass sets its bit again and leads to another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String contactName = null;
        // The field is read once, so the whole pass works on one contact even if setContact
        // replaces it in the meantime.
        ChatTypes contact = mContact;
        boolean contactStarred = false;
        String contactDesc = null;
        boolean contactDescVisible = false;

        // contact changed or full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {
                if (contact != null) {
                    // read contact.getName()
                    contactName = contact.getName();
                    // read contact.getDesc()
                    contactDesc = contact.getDesc();
                    // read contact.isStarred()
                    contactStarred = contact.isStarred();
                }
            // A null contact or an empty description makes isEmpty true, so the description view
            // is hidden. A description of "Hi" gives true and shows it.
            contactDescVisible = !(TextUtils.isEmpty(contactDesc));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null contact leaves contactStarred false, which hides the badge.
            ViewUtils.setVisible(this.ivBadge, contactStarred);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, contactName);
            ViewUtils.setVisible(this.tvDesc, contactDescVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, contactDesc);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing observable is registered.
        return false;
    }

    @Override
    public void setContact(ChatTypes Contact) {
        // The field is written before the bit is set under the lock. An executeBindings pass that sees bit 0x1
        // therefore also reads the new contact.
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires property callbacks registered for BR.contact. requestRebind then schedules the
        // pass that acts on bit 0x1.
        notifyPropertyChanged(top.lanmetor.webackup.BR.contact);
        super.requestRebind();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are assigned rather than ORed, so a pending 0x1 is dropped. The pass still
            // updates every view, because it tests both bits through 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than BR.contact is refused with false. A value of the wrong type for
        // contact throws ClassCastException at the cast.
        if (top.lanmetor.webackup.BR.contact != variableId) {
            return false;
        }
        setContact((ChatTypes) variable);
        return true;
    }
}
