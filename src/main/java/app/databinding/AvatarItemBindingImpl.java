package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public final class AvatarItemBindingImpl extends AvatarItemBinding {
  public long mDirtyFlags = -1;

  public AvatarItemBindingImpl(androidx.databinding.c bindingComponent, View root
      ) {
    // Passing a null id map and 1 asks for only slot 0, which is cast directly to
    // ShapeableImageView.
    super(bindingComponent, root, (ShapeableImageView) ViewDataBinding.o1(root, 1, null)[0]
      );
    ivAvatar.setTag(null);

    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Set to 1 before r1(); l1() stays true until j1() writes 0.
      mDirtyFlags = 1L;
    }

    r1();
  }

  @Override
  public final boolean p1(int localFieldId, int fieldId, Object variable) {
    return false;
  }
  @Override
  public final void j1() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean l1() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }
}
