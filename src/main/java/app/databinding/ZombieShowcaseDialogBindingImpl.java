/*
 * Concrete binding for the showcase dialog; it turns the dialog's variables into view state. Each
 * typed setter stores its value, ORs in its own dirty bit and requests a rebind. executeBindings
 * then takes and clears the flags under the lock and updates only the views whose bits were set.
 * isClose drives the placeholder's visibility, while friends and filter together rebuild the
 * menu's adapter and the entry it shows. The contact is stored but drives no view.
 */
package app.databinding;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.model.ChatTypes;
import top.lanmetor.webackup.R;

public final class ZombieShowcaseDialogBindingImpl extends ZombieShowcaseDialogBinding {

  /**
   * Slots 1 and 2 (the title and its input layout) are mapped but kept in no field.
   */
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.til_type, 2);
    sViewsWithIds.put(R.id.menu_type, 3);
    sViewsWithIds.put(R.id.rv_contact_list, 4);
    sViewsWithIds.put(R.id.iv_placeholder, 5);
  }

  public long mDirtyFlags = -1L;

  public ZombieShowcaseDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ZombieShowcaseDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[5], (MaterialAutoCompleteTextView) bindings[3],
        (RecyclerView) bindings[4]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized (this) {
      // Bit 0 marks the binding dirty until the first executeBindings clears it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @SuppressWarnings("unchecked")

  @Override
  public final void executeBindings() {
    // Bit 0 is a full rebind; bits 1 to 3 are isClose, friends and filter.
    long dirtyFlags;
    synchronized (this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Boolean isClose = mIsClose;
    String[] friends = mFriends;
    Integer filter = mFilter;
    if ((dirtyFlags & 0x3L) != 0) {
      // The placeholder is visible only when isClose is exactly FALSE; null and TRUE both hide it.
      placeholderImage.setVisibility(Boolean.FALSE.equals(isClose) ? View.VISIBLE : View.GONE);
    }
    // Mask 0xd covers bits 0, 2 and 3, so a new filter alone also rebuilds the adapter. When
    // friends is null the menu is left untouched.
    if ((dirtyFlags & 0xdL) != 0 && friends != null) {
      typeMenuView.setAdapter(new ArrayAdapter<>(getRoot().getContext(), android.R.layout.simple_list_item_1, friends));
      // A null filter selects the first entry. With friends {"A","B"}, filter 1 shows "B", while
      // filter 5 fails the length check and leaves the text as it was.
      int index = filter == null ? 0 : filter;
      if (index < friends.length) {
        // Passing false sets the text without running the dropdown filter, so the full list stays
        // available.
        typeMenuView.setText(friends[index], false);
      }
    }
  }

  @Override
  public void setIsClose(@Nullable Boolean isClose) {
    this.mIsClose = isClose;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setFriends(@Nullable String[] friends) {
    this.mFriends = friends;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setFilter(@Nullable Integer filter) {
    this.mFilter = filter;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  @Override
  public void setContact(@Nullable ChatTypes contact) {
    // No view shows it.
    this.mContact = contact;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.contact is accepted here; isClose, friends and filter must be set through their
        // typed setters.
        if (top.lanmetor.webackup.BR.contact != variableId) {
            return false;
        }
        setContact((ChatTypes) variable);
        return true;
    }
}
