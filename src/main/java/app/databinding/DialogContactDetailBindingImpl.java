/*
 * Fills the contact detail dialog from an observed LiveData holder of ChatTypes. setContactInfo
 * registers the holder on observed slot 0 and raises bit 0, a later value change arrives through
 * onFieldChange and raises bit 0 again, and the constructor and invalidateAll raise bit 1.
 * executeBindings snapshots and clears those bits and derives every display value from one read of
 * the holder. It records branch choices as higher bits that gate the costlier lookups, runs a
 * one-time setup while bit 1 is set, and then writes all value-driven views.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.imageview.ShapeableImageView;

import app.model.ChatTypes;
import app.model.GroupInfo;
import top.lanmetor.webackup.R;
import util.ViewUtils;

public final class DialogContactDetailBindingImpl extends DialogContactDetailBinding {

  public static final SparseIntArray viewIds;
  static {
    // Slots 21 to 30 are found by id; slots 0 to 20 are the tagged views, each of which gets its
    // tag cleared below.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.iv_avatar, 21);
    viewIds.put(R.id.barrier_top, 22);
    viewIds.put(R.id.guideline, 23);
    viewIds.put(R.id.tv_title_id, 24);
    viewIds.put(R.id.tv_title_nickname, 25);
    viewIds.put(R.id.tv_title_remark, 26);
    viewIds.put(R.id.barrier_line_1, 27);
    viewIds.put(R.id.barrier_line_2, 28);
    viewIds.put(R.id.barrier_line_3, 29);
    viewIds.put(R.id.btg_navigation, 30);
  }

  /**
   * Holds -1 only until the constructor sets 2.
   */
  public long pendingFlags = -1;

  public DialogContactDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, null, viewIds));
  }

  private DialogContactDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: tabButtonFirst is
    // bindings[19] while tabButtonSecond is bindings[17].
    super(bindingComponent, root, (MaterialButtonToggleGroup) bindings[30],
        (MaterialButton) bindings[19], (MaterialButton) bindings[17], (MaterialButton) bindings[18],
        (ImageButton) bindings[20], (ShapeableImageView) bindings[21], (TextView) bindings[14],
        (TextView) bindings[3], (TextView) bindings[9], (TextView) bindings[4],
        (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7],
        (TextView) bindings[12], (TextView) bindings[16], (TextView) bindings[10],
        (TextView) bindings[1], (TextView) bindings[13], (TextView) bindings[8],
        (TextView) bindings[11], (TextView) bindings[15], (TextView) bindings[2]);
    this.tabButtonFirst.setTag(null);
    this.tabButtonSecond.setTag(null);
    this.tabButtonThird.setTag(null);
    this.moreButton.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.idText.setTag(null);
    this.starIcon.setTag(null);
    this.chatNameText.setTag(null);
    this.genderText.setTag(null);
    this.aliasText.setTag(null);
    this.hiddenChatText.setTag(null);
    this.remarkText.setTag(null);
    this.nicknameText.setTag(null);
    this.nicknameValueText.setTag(null);
    this.phoneText.setTag(null);
    this.signatureText.setTag(null);
    this.memberCountText.setTag(null);
    this.zombieMark.setTag(null);
    this.remarkLabel.setTag(null);
    this.nicknameLabel.setTag(null);
    this.groupTitleText.setTag(null);
    setRootTag(root);
    synchronized (this) {
      // Only bit 1 is set, yet the mask with 3 still computes every value. The one-time setup in
      // executeBindings runs only while this bit is set, and only this constructor and
      // invalidateAll set it.
      pendingFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long flags = 0L;
    synchronized (this) {
      flags = pendingFlags;
      pendingFlags = 0L;
    }
    // The holder is read once, so the whole pass works from one holder and one getValue result.
    LiveData<ChatTypes> contactInfo = mContactInfo;
    // Bit 0: contact info changed, bit 1: first binding; higher bits pick branch results.
    long dirtyFlags = flags & 3L;
    ChatTypes data;
    String dataNicknameValue;
    boolean dataIsZombie;
    boolean dataIsGroup;
    boolean dataIsStarred;
    String dataRemark;
    String dataNickname;
    boolean genderVisible;
    String dataChatName;
    int genderColor;
    boolean isNotGroup;
    String dataAlias;
    String genderMark;
    String dataSignature;
    String idLabel;
    String dataPhone;
    if (dirtyFlags != 0L) {
      // A null holder or a null value leaves data null, and every derived value below falls back
      // to false, null or 0.
      if (contactInfo != null) {
        data = contactInfo.getValue();
      } else {
        data = null;
      }
      int dataGender;
      if (data != null) {
        dataNicknameValue = data.nicknameValue.getValue();
        dataSignature = data.getBio();
        // Only a FRIEND can count as a zombie; the zombie field is ignored for other types.
        dataIsZombie = data.getType() == ChatTypes.ChatType.FRIEND && data.zombie;
        dataIsGroup = data.isGroup();
        dataGender = data.getGender();
        dataPhone = data.phoneNumbers.getValue();
        dataIsStarred = data.isStarred();
        dataAlias = data.alias;
        dataChatName = data.getChatName();
        dataRemark = data.remark;
        dataNickname = data.nickname;
      } else {
        dataIsZombie = false;
        dataIsGroup = false;
        dataNicknameValue = null;
        dataRemark = null;
        dataNickname = null;
        dataPhone = null;
        dataIsStarred = false;
        dataSignature = null;
        dataAlias = null;
        dataChatName = null;
        dataGender = 0;
      }
      if (dirtyFlags != 0L) {
        // Bit 0x1000 (not a zombie) later permits the type-label lookup.
        if (dataIsZombie) {
          flags |= 0x2000L;
        } else {
          flags |= 0x1000L;
        }
      }
      if ((flags & 3L) != 0L) {
        // Bit 0x800 (group) permits the member-count lookup and 0x400 (not a group) the username
        // lookup, so only the one shown is fetched.
        if (dataIsGroup) {
          flags = flags | 0x20L | 0x800L;
        } else {
          flags = flags | 0x10L | 0x400L;
        }
      }
      // Row label: member_count for groups, wechat_alias otherwise; it is written to
      // memberCountText.
      idLabel = memberCountText.getResources()
          .getString(dataIsGroup ? R.string.member_count : R.string.wechat_alias);
      isNotGroup = !dataIsGroup;
      // Gender 1 is male and 0 hides the gender view; any other value, say 2, shows the female
      // mark in the female colour.
      boolean isMale = dataGender == 1;
      genderVisible = dataGender != 0;
      if ((flags & 3L) != 0L) {
        // Bit 0x200 (not a group) permits the chat-name emptiness check.
        if (isNotGroup) {
          flags |= 0x200L;
        } else {
          flags |= 0x100L;
        }
      }
      if ((flags & 3L) != 0L) {
        if (isMale) {
          flags = flags | 8L | 128L;
        } else {
          flags = flags | 4L | 64L;
        }
      }
      if (isMale) {
        genderMark = genderText.getResources().getString(R.string.male_mark);
      } else {
        genderMark = genderText.getResources().getString(R.string.female_mark);
      }
      genderColor = ViewDataBinding.getColorFromResource(genderText, isMale ? R.color.male : R.color.female);
    } else {
      data = null;
      genderMark = null;
      dataAlias = null;
      isNotGroup = false;
      genderColor = 0;
      genderVisible = false;
      dataIsZombie = false;
      dataIsGroup = false;
      dataNicknameValue = null;
      dataRemark = null;
      dataNickname = null;
      dataPhone = null;
      dataIsStarred = false;
      idLabel = null;
      dataSignature = null;
      dataChatName = null;
    }
    String dataWxid;
    // The username is fetched only for a non-group with data; null data keeps it null.
    if ((flags & 0x400L) != 0L && data != null) {
      dataWxid = data.getUsername();
    } else {
      dataWxid = null;
    }
    String memberCount;
    if ((flags & 0x800L) != 0L) {
      GroupInfo groupInfo;
      if (data != null) {
        groupInfo = data.getExtra();
      } else {
        groupInfo = null;
      }
      // A group with no GroupInfo shows "0"; one with 25 members shows "25".
      memberCount = String.valueOf(groupInfo != null ? groupInfo.memberCount : 0);
    } else {
      memberCount = null;
    }
    String typeLabel;
    if ((flags & 0x1000L) != 0L) {
      ChatTypes.ChatType type;
      if (data != null) {
        type = data.getType();
      } else {
        type = null;
      }
      // A null type, which is the case when data is null, leaves the label null.
      if (type != null) {
        typeLabel = type.getLabel();
      } else {
        typeLabel = null;
      }
    } else {
      typeLabel = null;
    }
    // Without bit 0x200, meaning a group, the chat name is treated as absent.
    boolean hasChatName = (flags & 0x200L) != 0L ? !TextUtils.isEmpty(dataChatName) : false;
    String groupTitle;
    boolean chatNameVisible;
    String idValue;
    if (dirtyFlags != 0L) {
      // True only for a non-group with a nonempty chat name; it also drives zombieMark.
      chatNameVisible = !isNotGroup ? false : hasChatName;
      // For a group of 25 this is "25"; for anyone else it is the username.
      idValue = dataIsGroup ? memberCount : dataWxid;
      // A zombie friend gets the zombie_friend string in place of its type label.
      groupTitle = dataIsZombie ? groupTitleText.getResources().getString(R.string.zombie_friend) : typeLabel;
    } else {
      idValue = null;
      groupTitle = null;
      chatNameVisible = false;
    }
    if ((flags & 2L) != 0L) {
      // The tab buttons are made uncheckable, so pressing them leaves no checked state in the
      // toggle group.
      tabButtonFirst.setCheckable(false);
      tabButtonSecond.setCheckable(false);
      tabButtonThird.setCheckable(false);
      androidx.appcompat.widget.TooltipCompat.setTooltipText(moreButton, moreButton.getResources().getString(R.string.more));
      ViewUtils.makeSelectable(idText);
      ViewUtils.makeSelectable(chatNameText);
      ViewUtils.makeSelectable(aliasText);
      // This text never depends on the contact, so it is set once here.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(hiddenChatText, hiddenChatText.getResources().getString(R.string.hidden_chat));
      ViewUtils.makeSelectable(remarkText);
      ViewUtils.makeSelectable(nicknameText);
      ViewUtils.makeSelectable(nicknameValueText);
      ViewUtils.makeSelectable(phoneText);
    }
    if (dirtyFlags != 0L) {
      // Values that may be null go through setTextOrDefault, with none or unknown as the default
      // resource.
      ViewUtils.setTextOrDefault(idText, R.string.none, idValue);
      ViewUtils.setVisible(starIcon, dataIsStarred);
      ViewUtils.setVisible(chatNameText, chatNameVisible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(chatNameText, dataChatName);
      ViewUtils.setVisible(genderText, genderVisible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(genderText, genderMark);
      // The colour was resolved from resources above, so the int is applied directly.
      genderText.setTextColor(genderColor);
      ViewUtils.setTextOrDefault(aliasText, R.string.none, dataAlias);
      ViewUtils.setTextOrDefault(remarkText, R.string.none, dataRemark);
      // The nickname views and both labels are shown only for non-groups.
      ViewUtils.setVisible(nicknameText, isNotGroup);
      ViewUtils.setTextOrDefault(nicknameText, R.string.unknown, dataNickname);
      ViewUtils.setVisible(nicknameValueText, isNotGroup);
      ViewUtils.setTextOrDefault(nicknameValueText, R.string.unknown, dataNicknameValue);
      ViewUtils.setTextOrDefault(phoneText, R.string.none, dataPhone);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(signatureText, dataSignature);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(memberCountText, idLabel);
      ViewUtils.setVisible(zombieMark, chatNameVisible);
      ViewUtils.setVisible(remarkLabel, isNotGroup);
      ViewUtils.setVisible(nicknameLabel, isNotGroup);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(groupTitleText, groupTitle);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch(localFieldId) {
      case 0 :
      // Slot 0 is only ever registered with the contact holder, so the cast matches.
      return onChangeContactInfo((androidx.lifecycle.MutableLiveData<ChatTypes>) object, fieldId);
      default:
      return false;
    }
  }

  private boolean onChangeContactInfo(androidx.lifecycle.MutableLiveData<ChatTypes> contactInfo, int fieldId) {
    // Field id 0 means the whole value changed.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      // Bit 0 makes the next executeBindings run recompute every value-driven view. Returning true
      // reports the change.
      pendingFlags |= 1L;
    }
    return true;
  }

  @Override
  public final void setContactInfo(@Nullable androidx.lifecycle.MutableLiveData<ChatTypes> contactInfo) {
    // Moves the slot-0 observer from any previous holder to this one, or drops it when the
    // argument is null. LiveData changes are delivered only once the binding has a lifecycle
    // owner.
    updateLiveDataRegistration(0, contactInfo);
    // Assigned before the flag is set, so the next executeBindings run reads the new holder.
    this.mContactInfo = contactInfo;
    synchronized(this) {
      pendingFlags |= 1L;
    }
    // Notifies listeners on the binding itself that the contactInfo variable changed.
    notifyPropertyChanged(top.lanmetor.webackup.BR.contactInfo);
    super.requestRebind();
  }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending bit 0 is dropped, but bit 1 alone still
            // recomputes everything.
            pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; a value that is not a MutableLiveData fails the cast.
        if (top.lanmetor.webackup.BR.contactInfo != variableId) {
            return false;
        }
        setContactInfo((androidx.lifecycle.MutableLiveData<ChatTypes>) variable);
        return true;
    }
}
