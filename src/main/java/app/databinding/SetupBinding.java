/*
 * Binds the setup dialog to one LiveData<Integer> progress step, which decides which buttons are
 * enabled, what two of them say and which groups are visible. setProgress, or setVariable with the
 * progress ID, registers that LiveData in observer slot 0 and sets dirty bit 0x1; later value
 * changes come back through onFieldChange and set the same bit. executeBindings reads the current
 * value, treats null as 0, compares it with 0, 1 and 2, and pushes the results to the views. Bit
 * 0x2 stands for a full rebind and is set by the constructor and invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

import util.ViewUtils;

public final class SetupBinding extends DialogSetupBinding  {

    /**
     * Slots 0 to 6 are filled from the layout's binding tags rather than IDs, so the 20 IDs here
     * take slots 7 to 26 and mapBindings is given 27.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.textView2, 7);
        viewIds.put(R.id.textView, 8);
        viewIds.put(R.id.tv_circle_1, 9);
        viewIds.put(R.id.tv_circle_compat, 10);
        viewIds.put(R.id.tv_circle_disclaimer, 11);
        viewIds.put(R.id.tv_circle_completion, 12);
        viewIds.put(R.id.tv_permission, 13);
        viewIds.put(R.id.tv_compat, 14);
        viewIds.put(R.id.tv_disclaimer, 15);
        viewIds.put(R.id.tv_completion, 16);
        viewIds.put(R.id.tv_desc_permission, 17);
        viewIds.put(R.id.divider_permission, 18);
        viewIds.put(R.id.divider_compat, 19);
        viewIds.put(R.id.divider_disclaimer, 20);
        viewIds.put(R.id.btn_download_shizuku, 21);
        viewIds.put(R.id.btn_read_disclaimer, 22);
        viewIds.put(R.id.btn_lets_go, 23);
        viewIds.put(R.id.tv_desc_compat, 24);
        viewIds.put(R.id.tv_desc_disclaimer, 25);
        viewIds.put(R.id.tv_desc_completion, 26);
    }

    /**
     * Bit 0x1 means the progress LiveData or its value changed; bit 0x2 means everything must be
     * rebound.
     */
    public long dirtyFlags = -1L;

    public SetupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, viewIds));
    }

    private SetupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
        super(bindingComponent, root, (MaterialButton) bindings[3]
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[21]
            , (MaterialButton) bindings[1]
            , (MaterialButton) bindings[23]
            , (MaterialButton) bindings[22]
            , (Group) bindings[4]
            , (Group) bindings[6]
            , (Group) bindings[5]
            );
        // These six views carry the binding expressions. Their layout tags are cleared once
        // mapBindings has used them to place the views.
        this.firstButton.setTag(null);
        this.completeButton.setTag(null);
        this.settingProvider.setTag(null);
        this.settingGroup.setTag(null);
        this.shellVerifyGroup.setTag(null);
        this.welcomeGroup.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Starting with 0x2 makes the first executeBindings pass update every bound view
                // even before any progress is set.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the progress LiveData registered in setProgress; no other local IDs are
        // used.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(LiveData<Integer> progress, int fieldId) {
        // Only field ID 0 marks progress dirty and returns true; any other ID is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setProgress(LiveData<Integer> progress) {
        // Registering first moves the observer from any earlier LiveData to this one, so a
        // replaced LiveData stops causing rebinds.
        updateLiveDataRegistration(0, progress);
        this.mProgress = progress;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's own progress property before the rebind is queued.
        notifyPropertyChanged(top.lanmetor.webackup.BR.progress);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being set raises new bits and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean progressGreaterThanInt0 = false;
        boolean progressGreaterThanInt1 = false;
        boolean progressGreaterThanInt2 = false;
        Integer progressValue = null;
        LiveData<Integer> progress = null;
        String grantButtonText = null;
        String checkButtonText = null;

        progress = this.mProgress;
        boolean progressLessEqualsInt2 = false;
        boolean progressLessEqualsInt0 = false;
        boolean progressLessEqualsInt1 = false;

        // Worked example: status 2 enables firstButton, disables completeButton and settingProvider
        // with their "checked" and "granted" texts, shows settingGroup and welcomeGroup, and hides
        // shellVerifyGroup.
        if ((dirtyFlags & 0x3L) != 0) {
            // Example with no LiveData set: every "greater than" check is false, so the texts read
            // grant and check, all three buttons are enabled and all three groups are hidden.
            if (progress != null) {
                // read progress.getValue()
                progressValue = progress.getValue();
            }
            // a missing value counts as 0
            int progressInt = progressValue == null ? 0 : progressValue;

            // read progress.getValue() <= 2
            progressLessEqualsInt2 = (progressInt) <= (2);
            // read progress.getValue() <= 0
            progressLessEqualsInt0 = (progressInt) <= (0);
            // read progress.getValue() > 2
            progressGreaterThanInt2 = (progressInt) > (2);
            // read progress.getValue() > 0
            progressGreaterThanInt0 = (progressInt) > (0);
            // read progress.getValue() <= 1
            progressLessEqualsInt1 = (progressInt) <= (1);
            // read progress.getValue() > 1
            progressGreaterThanInt1 = (progressInt) > (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(progressGreaterThanInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(progressGreaterThanInt1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if (progressGreaterThanInt0) {
                // The texts come from the buttons' own resources, so they follow that view's
                // configuration, such as its locale.
                grantButtonText = this.settingProvider.getResources().getString(R.string.granted);
            }
            else {
                grantButtonText = this.settingProvider.getResources().getString(R.string.grant);
            }

            // Example at step 1: settingProvider is disabled and reads granted, completeButton is
            // still enabled and reads check, and only settingGroup is shown.
            if (progressGreaterThanInt1) {
                checkButtonText = this.completeButton.getResources().getString(R.string.checked);
            }
            else {
                checkButtonText = this.completeButton.getResources().getString(R.string.check);
            }
        }

        // Example at step 3 or above: all three buttons are disabled, the texts read granted and
        // checked, and settingGroup, welcomeGroup and shellVerifyGroup are all shown.
        if ((dirtyFlags & 0x3L) != 0) {
                this.firstButton.setEnabled(progressLessEqualsInt2);
                this.completeButton.setEnabled(progressLessEqualsInt1);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.completeButton, checkButtonText);
                this.settingProvider.setEnabled(progressLessEqualsInt0);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingProvider, grantButtonText);
                ViewUtils.setVisible(this.settingGroup, progressGreaterThanInt0);
                ViewUtils.setVisible(this.shellVerifyGroup, progressGreaterThanInt2);
                ViewUtils.setVisible(this.welcomeGroup, progressGreaterThanInt1);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses 0x2 rather than 0x1 to mark a full rebind; executeBindings treats both the same
            // through its 0x3 mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (top.lanmetor.webackup.BR.progress != variableId) {
            return false;
        }
        // The Integer type argument is unchecked; an object that is not a LiveData throws
        // ClassCastException here.
        setProgress((LiveData<Integer>) variable);
        return true;
    }
}
