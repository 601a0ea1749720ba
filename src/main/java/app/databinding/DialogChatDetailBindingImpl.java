/*
 * Concrete binding for the chat detail dialog: it finds every view once, then copies fields of the
 * current Chat into them whenever a rebind runs. A long of dirty bits, guarded by synchronizing on
 * the binding, records what changed. Bit 0x1 means the detail LiveData or its value changed, and
 * bit 0x2 means everything must be redrawn, including resource-only setup. setDetail,
 * onChangeDetail and invalidateAll set bits and request a rebind. executeBindings takes and clears
 * the bits and then updates only the views those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import cancellable.AppContext;
import app.model.Chat;
import app.model.ChatTypes;
import top.lanmetor.webackup.R;
import util.ViewUtils;

public final class DialogChatDetailBindingImpl extends DialogChatDetailBinding  {

    /**
     * Maps layout ids to slots in the bindings array for views found by id. Slots 0 to 15 are
     * absent here and are found through their binding tags instead.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_avatar, 16);
        viewIds.put(R.id.barrier_top, 17);
        viewIds.put(R.id.guideline, 18);
        viewIds.put(R.id.tv_title_id, 19);
        viewIds.put(R.id.tv_title_nickname, 20);
        viewIds.put(R.id.tv_title_timestamp, 21);
        viewIds.put(R.id.tv_title_remark, 22);
        viewIds.put(R.id.tv_phone_numbers, 23);
        viewIds.put(R.id.tv_title_alias, 24);
        viewIds.put(R.id.barrier_line_1, 25);
        viewIds.put(R.id.barrier_line_2, 26);
        viewIds.put(R.id.barrier_line_3, 27);
    }

    /**
     * Starts with every bit set. The constructor narrows it to 0x2 before the first rebind.
     */
    public long dirtyFlags = -1L;

    public DialogChatDetailBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // The bindings array has 28 slots: the root at 0, tagged views at 1 to 15, and id-mapped
        // views at 16 to 27.
        this(component, root, ViewDataBinding.mapBindings(component, root, 28, null, viewIds));
    }

    private DialogChatDetailBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Slot order does not follow the base constructor's parameter order. For example,
        // btnExport comes from slot 12 and tvTimestamp from slot 1, so a layout change must keep
        // both lists in step.
        super(component, root
            , (MaterialButton) bindings[12]
            , (MaterialButton) bindings[14]
            , (ImageButton) bindings[15]
            , (MaterialButton) bindings[11]
            , (MaterialButton) bindings[13]
            , (ShapeableImageView) bindings[16]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        Barrier barrierLine1 = (Barrier) bindings[25];
        Barrier barrierLine2 = (Barrier) bindings[26];
        Barrier barrierLine3 = (Barrier) bindings[27];
        Barrier barrierTop = (Barrier) bindings[17];
        Guideline guideline = (Guideline) bindings[18];
        TextView tvPhoneNumbersLabel = (TextView) bindings[23];
        TextView tvTitleAlias = (TextView) bindings[24];
        TextView tvTitleId = (TextView) bindings[19];
        TextView tvTitleNickname = (TextView) bindings[20];
        TextView tvTitleRemark = (TextView) bindings[22];
        TextView tvTitleTimestamp = (TextView) bindings[21];
        // The tagged views have their tag reset to null once mapping has found them; the root
        // ConstraintLayout follows the same rule.
        this.btnExport.setTag(null);
        this.btnViewMessage.setTag(null);
        this.btnViewSender.setTag(null);
        this.buttonBlock.setTag(null);
        this.btnStatistics.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvAlias.setTag(null);
        this.tvAliasTitle.setTag(null);
        this.tvId.setTag(null);
        this.tvIdTitle.setTag(null);
        this.tvNickname.setTag(null);
        this.tvNicknameTitle.setTag(null);
        this.tvPhoneNumbers.setTag(null);
        this.tvRemark.setTag(null);
        this.tvTimestamp.setTag(null);
        this.tvType.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        synchronized(this) {
            // 0x2 alone is enough for a full first pass. Both value blocks test 0x3 and the
            // resource block tests 0x2, so all three run.
            dirtyFlags = 0x2L;
        }
        // The first bind is deferred. A caller that needs the views filled at once must call
        // executePendingBindings.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under one lock means a change that arrives while binding
        // runs sets fresh bits. That change then gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<Chat> mDetail = this.mDetail;

        Chat mDetailGetValue = null;
        boolean mDetailGetValueIsHidden = false;
        java.lang.String mDetailGetValuePhoneNumbers = null;
        ChatTypes.ChatType mDetailGetValueGetType = null;
        java.lang.String mDetailGetValueNickname = null;
        java.lang.String mDetailGetValueSummary = null;
        java.lang.String mDetailGetValueRemark = null;
        java.lang.String mDetailGetValueId = null;
        java.lang.String stringValueOfMDetailGetValueId = null;
        java.lang.String mDetailGetValueAlias = null;
        java.lang.String mDetailGetValueTypeLabel = null;
        java.lang.String mDetailGetValueDisplayNameGetValue = null;

        // Example: after setDetail on an already bound dialog, the bits are 0x1. Since 0x1 & 0x3
        // is nonzero, the Chat is read again, while the 0x2 resource block below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no detail or a null value, every string stays null and the hidden flag stays
            // false. As a result, tvNickname shows "null".
            if (mDetail != null) {
                mDetailGetValue = mDetail.getValue();
            }
            if (mDetailGetValue != null) {
                mDetailGetValueIsHidden = mDetailGetValue.isHidden();
                mDetailGetValuePhoneNumbers = mDetailGetValue.phoneNumbers.getValue();
                mDetailGetValueGetType = mDetailGetValue.getType();
                mDetailGetValueNickname = mDetailGetValue.nickname;
                mDetailGetValueSummary = mDetailGetValue.getSummary();
                mDetailGetValueRemark = mDetailGetValue.remark;
                mDetailGetValueId = mDetailGetValue.id;
                mDetailGetValueAlias = mDetailGetValue.alias;
                mDetailGetValueDisplayNameGetValue = mDetailGetValue.displayName.getValue();
            }
            // A null type leaves the label null, and that null goes straight to tvType.
            if (mDetailGetValueGetType != null) {
                // Known types get a localized label, any other type keeps its own
                if (kotlin.text.StringsKt.equals(mDetailGetValueGetType.name(), "friend", true)) {
                    mDetailGetValueTypeLabel = AppContext.getContext().getString(R.string.type_friend);
                } else if (kotlin.text.StringsKt.equals(mDetailGetValueGetType.name(), "public", true)) {
                    mDetailGetValueTypeLabel = AppContext.getContext().getString(R.string.type_public);
                } else if (!kotlin.text.StringsKt.equals(mDetailGetValueGetType.name(), "group", true)) {
                    mDetailGetValueTypeLabel = mDetailGetValueGetType.getLabel();
                } else {
                    mDetailGetValueTypeLabel = AppContext.getContext().getString(R.string.type_group);
                }
            }
            // valueOf also yields "null" when a Chat is present but its id is null.
            stringValueOfMDetailGetValueId = String.valueOf(mDetailGetValueId);
        }
        // This setup depends only on resources. It runs when 0x2 is set, which only the
        // constructor and invalidateAll do.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnExport.setCheckable(false);
            this.btnExport.setContentDescription(this.btnExport.getResources().getString(R.string.export_messages));
            this.btnViewMessage.setCheckable(false);
            this.btnViewSender.setContentDescription(this.btnViewSender.getResources().getString(R.string.more));
            this.buttonBlock.setCheckable(false);
            this.btnStatistics.setCheckable(false);
            this.btnStatistics.setContentDescription(this.btnStatistics.getResources().getString(R.string.statistics));
            ViewUtils.makeSelectable(this.tvAlias);
            // tvAliasTitle and tvIdTitle get fixed texts here. Only the visibility of tvAliasTitle
            // follows the Chat, and that is set in the value block below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAliasTitle, this.tvAliasTitle.getResources().getString(R.string.hidden));
            ViewUtils.makeSelectable(this.tvId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIdTitle, this.tvIdTitle.getResources().getString(R.string.hidden_chat));
            ViewUtils.makeSelectable(this.tvNickname);
            ViewUtils.makeSelectable(this.tvNicknameTitle);
            ViewUtils.makeSelectable(this.tvPhoneNumbers);
            ViewUtils.makeSelectable(this.tvRemark);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // tvAlias shows the remark, tvId the nickname, tvNickname the id, and tvTimestamp the
            // phone. Only setTextOrDefault targets fall back to the none or unknown text; setText
            // targets are passed null directly.
            ViewUtils.setTextOrDefault(this.tvAlias, R.string.none, mDetailGetValueRemark);
            // With no Chat, the hidden flag is false, so tvAliasTitle takes the not-visible state.
            ViewUtils.setVisible(this.tvAliasTitle, mDetailGetValueIsHidden);
            ViewUtils.setTextOrDefault(this.tvId, R.string.none, mDetailGetValueNickname);
            // This view gets the valueOf result, never a fallback text, so a missing id shows as
            // text rather than the none string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, stringValueOfMDetailGetValueId);
            ViewUtils.setTextOrDefault(this.tvNicknameTitle, R.string.none, mDetailGetValueAlias);
            ViewUtils.setTextOrDefault(this.tvPhoneNumbers, R.string.none, mDetailGetValueSummary);
            ViewUtils.setTextOrDefault(this.tvRemark, R.string.unknown, mDetailGetValueDisplayNameGetValue);
            // A null phone number value, or no Chat, passes null here with no fallback.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimestamp, mDetailGetValuePhoneNumbers);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, mDetailGetValueTypeLabel);
        }
    }

    /**
     * True while any bit is set, from the initial state up to a value change not yet bound.
     */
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
        // Slot 0 is the one setDetail registers the LiveData under; no other slots exist, so any
        // other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((androidx.lifecycle.MutableLiveData<Chat>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class that this change needs a rebind. Other field ids return
     * false and cause nothing.
     */
    private boolean onChangeDetail(androidx.lifecycle.MutableLiveData<Chat> Detail, int fieldId) {
        // Field id 0 stands for a change of the whole value
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setDetail(androidx.lifecycle.MutableLiveData<Chat> Detail) {
        // Swaps observation from any earlier LiveData to this one, so its later value changes come
        // back through onFieldChange. LiveData delivers those only while the binding has an active
        // lifecycle owner.
        updateLiveDataRegistration(0, Detail);
        this.mDetail = Detail;
        synchronized(this) {
            // OR keeps a pending 0x2, so a full redraw that was already due still happens.
            dirtyFlags |= 0x1L;
        }
        // 4 is the binding id of the detail variable
        notifyPropertyChanged(top.lanmetor.webackup.BR.detail);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning here drops a pending 0x1, which costs nothing, because 0x2 already runs
            // every block that 0x1 would.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, so the caller knows this binding has no such variable. The
        // cast throws if the value is not a MutableLiveData.
        if (top.lanmetor.webackup.BR.detail != variableId) {
            return false;
        }
        setDetail((androidx.lifecycle.MutableLiveData<Chat>) variable);
        return true;
    }
}
