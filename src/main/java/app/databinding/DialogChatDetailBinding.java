/*
 * Keeps typed references to the views of the chat detail dialog layout, along with the LiveData of
 * the Chat that the dialog shows. Every static inflate overload ends in inflateInternal with
 * R.layout.dialog_chat_detail, which builds the concrete binding. That binding passes each view it
 * found into the constructor and supplies setDetail. getDetail returns whatever setDetail last
 * stored in mDetail.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.model.Chat;
import top.lanmetor.webackup.R;

public abstract class DialogChatDetailBinding extends ViewDataBinding {

    public final MaterialButton btnExport;

    public final MaterialButton btnViewMessage;

    public final ImageButton btnViewSender;

    public final MaterialButton buttonBlock;

    public final MaterialButton btnStatistics;

    public final ShapeableImageView ivAvatar;

    public final TextView tvAlias;

    public final TextView tvAliasTitle;

    public final TextView tvId;

    public final TextView tvIdTitle;

    public final TextView tvNickname;

    public final TextView tvNicknameTitle;

    public final TextView tvPhoneNumbers;

    public final TextView tvRemark;

    public final TextView tvTimestamp;

    public final TextView tvType;

    /**
     * Null until setDetail runs. On each rebind the binding reads the current Chat from this
     * holder, not from a copy.
     */
    public androidx.lifecycle.MutableLiveData<Chat> mDetail;

    public DialogChatDetailBinding(Object _bindingComponent, View _root,
            MaterialButton btnExport,
            MaterialButton btnViewMessage, ImageButton btnViewSender,
            MaterialButton buttonBlock, MaterialButton btnStatistics,
            ShapeableImageView ivAvatar, TextView tvAlias,
            TextView tvAliasTitle, TextView tvId, TextView tvIdTitle, TextView tvNickname,
            TextView tvNicknameTitle, TextView tvPhoneNumbers, TextView tvRemark,
            TextView tvTimestamp, TextView tvType) {
        // The 1 is the number of observed local fields: a single slot, used for the detail
        // LiveData.
        super(_bindingComponent, _root, 1);
        this.btnExport = btnExport;
        this.btnViewMessage = btnViewMessage;
        this.btnViewSender = btnViewSender;
        this.buttonBlock = buttonBlock;
        this.btnStatistics = btnStatistics;
        this.ivAvatar = ivAvatar;
        this.tvAlias = tvAlias;
        this.tvAliasTitle = tvAliasTitle;
        this.tvId = tvId;
        this.tvIdTitle = tvIdTitle;
        this.tvNickname = tvNickname;
        this.tvNicknameTitle = tvNicknameTitle;
        this.tvPhoneNumbers = tvPhoneNumbers;
        this.tvRemark = tvRemark;
        this.tvTimestamp = tvTimestamp;
        this.tvType = tvType;
    }

    /**
     * An implementation must register the LiveData for observation as well as store it. Otherwise
     * later changes to its value would not rebind the views.
     */
    public abstract void setDetail(
            androidx.lifecycle.MutableLiveData<Chat> Detail);

    /**
     * Returns the holder itself, not its value, so callers can post a new Chat into it.
     */
    public androidx.lifecycle.MutableLiveData<Chat> getDetail() {
        return mDetail;
    }

    public static DialogChatDetailBinding inflate(LayoutInflater inflater) {
        // Resolves to the overload that takes a component, with a null component. The view is
        // inflated with no parent and is not attached.
        return inflate(inflater, null);
    }

    public static DialogChatDetailBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Forwards with no binding component. Root and attach are passed through unchanged.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static DialogChatDetailBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_chat_detail, root, attachToRoot, component);
    }

    @Deprecated
    public static DialogChatDetailBinding inflate(LayoutInflater inflater,
            Object component) {
        // Same as the four-argument form with no root and attach set to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_chat_detail, null, false, component);
    }
}
