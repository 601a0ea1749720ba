/*
 * Concrete binding for the script editor layout; it fills the view fields declared by
 * PlainTextDialogBinding. mapBindings builds a thirteen-slot array from the id table, and slots 1
 * to 3 are not in that table. The constructor passes nine slots up to the superclass, then marks
 * the binding dirty and requests a rebind. The only work executeBindings does is to set tooltip
 * text on three buttons from string resources, once per full rebind. No variables exist, so
 * setVariable refuses every id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;
import top.lanmetor.webackup.ui.customview.LineCounterView;

public final class ScriptEditorBinding extends PlainTextDialogBinding {

  /**
   * Slots 5, 9 and 10 (divider, preview card and preview title) are mapped but passed to no field.
   */
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.materialDivider, 5);
    sViewsWithIds.put(R.id.sv_editor, 6);
    sViewsWithIds.put(R.id.line_counter, 7);
    sViewsWithIds.put(R.id.et_editor, 8);
    sViewsWithIds.put(R.id.cv_preview, 9);
    sViewsWithIds.put(R.id.tv_preview_title, 10);
    sViewsWithIds.put(R.id.tv_preview_content, 11);
    sViewsWithIds.put(R.id.btn_reset, 12);
  }

  public long mDirtyFlags = -1L;

  public ScriptEditorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private ScriptEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go by position in the superclass constructor. Slots 3, 2 and 12 are the three
    // MaterialButtons, followed by the editor from slot 8 and the ImageButton from slot 1. The
    // line counter, scroll view, preview content and title come last.
    super(bindingComponent, root, (MaterialButton) bindings[3], (MaterialButton) bindings[2],
        (MaterialButton) bindings[12], (AppCompatEditText) bindings[8], (ImageButton) bindings[1],
        (LineCounterView) bindings[7], (ScrollView) bindings[6], (TextView) bindings[11],
        (TextView) bindings[4]);
    // These tags are cleared on the views that executeBindings configures.
    this.buttonPrimary.setTag(null);
    this.buttonSecondary.setTag(null);
    this.btnClose.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized (this) {
      // Only bit 0 is set, so the first executeBindings applies the tooltips.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @SuppressWarnings("unchecked")

  @Override
  public final void executeBindings() {
    // Copying and then clearing under the lock means a concurrent invalidateAll leaves bit 0 set
    // for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the constructor and invalidateAll set bit 0, so the tooltips are set on the first pass.
    if ((dirtyFlags & 0x1L) != 0) {
      // Each string is read through the button's own resources, so the tooltip follows that view's
      // context.
      androidx.appcompat.widget.TooltipCompat.setTooltipText(this.buttonPrimary, this.buttonPrimary.getResources().getString(android.R.string.cancel));
      androidx.appcompat.widget.TooltipCompat.setTooltipText(this.buttonSecondary, this.buttonSecondary.getResources().getString(android.R.string.ok));
      androidx.appcompat.widget.TooltipCompat.setTooltipText(this.btnClose, this.btnClose.getResources().getString(R.string.help));

    }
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
        // No variable id is accepted; the tooltips are the layout's only bound values.
        return false;
    }
}
