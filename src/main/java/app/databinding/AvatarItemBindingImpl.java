/*
 * Builds the item_avatar binding, where the root view is itself the avatar image. It tracks a
 * dirty flag under the instance lock that the constructor and invalidateAll set and
 * executeBindings clears.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarItemBindingImpl extends AvatarItemBinding {
  public long mDirtyFlags = -1;

  public AvatarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
      ) {
    // mapBindings is asked for one slot and given no id map, so slot 0 holds the root view, which
    // is cast straight to ShapeableImageView. A layout with another root type fails here with
    // ClassCastException.
    super(bindingComponent, root, (ShapeableImageView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
      );
    ivAvatar.setTag(null);

    setRootTag(root);
    synchronized (this) {
      // Set to 1 before requestRebind(); hasPendingBindings() stays true until executeBindings() writes 0.
      mDirtyFlags = 1L;
    }

    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
