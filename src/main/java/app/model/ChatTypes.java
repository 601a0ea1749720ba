package app.model;

import android.database.Cursor;

import androidx.annotation.Nullable;

import app.environment.Environment;
import cancellable.AppContext;

import kotlin.Lazy;
import kotlin.LazyKt;

import top.lanmetor.webackup.R;

/**
 * A contact of the account, one row of the chat app's {@code rcontact}, with its kind. The kind
 * comes from the username and the row's {@code type} bits: a group ends with "@chatroom", a public
 * account starts with "gh_"; bit {@link #FLAG_CONTACT} marks a friend, a joined group or a followed
 * account, bit {@link #FLAG_SAVED} a person who was once saved (a deleted friend when the first
 * bit is gone), bit {@link #FLAG_HIDDEN} a contact hidden from the lists, bit
 * {@link #FLAG_STARRED} a starred contact.
 */
public class ChatTypes extends ContactBase {
    public static final int FLAG_CONTACT = 1;
    public static final int FLAG_SAVED = 2;
    public static final int FLAG_HIDDEN = 64;
    public static final int FLAG_STARRED = 128;

    public enum ChatType {
        FRIEND(1, R.string.type_friend),
        STRANGER(2, R.string.type_stranger),
        FOLLOWING_PUBLIC(3, R.string.type_public),
        JOINED_GROUP(4, R.string.type_group),
        DELETED_FRIEND(5, R.string.type_deleted_friend),
        QUITED_GROUP(6, R.string.type_quited_group);

        public final int id;
        public final int labelRes;

        ChatType(int id, int labelRes) {
            this.id = id;
            this.labelRes = labelRes;
        }

        public final int getId() {
            return id;
        }

        public final String getLabel() {
            return AppContext.getContext().getString(labelRes);
        }

        public static ChatType of(String username, int type) {
            boolean contact = (type & FLAG_CONTACT) != 0;
            if (username.endsWith("@chatroom")) {
                return contact ? JOINED_GROUP : QUITED_GROUP;
            }
            if (username.startsWith("gh_")) {
                return contact ? FOLLOWING_PUBLIC : STRANGER;
            }
            return contact ? FRIEND : (type & FLAG_SAVED) != 0 ? DELETED_FRIEND : STRANGER;
        }
    }

    public String remark;
    /** The row's type bits; call {@link #onTypeChanged()} after setting them. */
    public int type;
    public ChatType category = ChatType.STRANGER;
    /** 0 unknown, 1 male, 2 female. */
    public int gender;
    public String signature;
    public Lazy<String> region = LazyKt.lazyOf(null);
    public Lazy<String> phoneNumbers = LazyKt.lazyOf(null);
    public final Lazy<String> nicknameValue = LazyKt.lazy(() -> nickname);
    /** Set by the lost-friend check. */
    public boolean zombie;
    /**
     * friends: whether the chat with the contact ends with a message of the account that failed to
     * send, as one sent to a friend who has removed the account does.
     */
    public final Lazy<Boolean> possibleZombie = LazyKt.lazy(() -> {
        try (Cursor cursor = Environment.getInstance().requireDatabase().query(
                "SELECT isSend, status FROM message WHERE talker = ? ORDER BY createTime DESC LIMIT 1", new Object[]{getId()})) {
            return cursor.moveToFirst() && cursor.getInt(0) == 1 && cursor.getInt(1) == STATUS_FAILED;
        }
    });
    /** The chat app's status of a message that failed to send. */
    public static final int STATUS_FAILED = 5;
    /** Groups only. */
    @Nullable
    public GroupInfo groupInfo;

    public final void onTypeChanged() {
        category = ChatType.of(getId(), type);
    }

    public final ChatType getType() {
        return category;
    }

    public final String getUsername() {
        return getId();
    }

    public final boolean isGroup() {
        return isChatroom();
    }

    public boolean isHidden() {
        return (type & FLAG_HIDDEN) != 0;
    }

    public final int getGender() {
        return gender;
    }

    public final String getBio() {
        return signature;
    }

    @Nullable
    public final GroupInfo getExtra() {
        return groupInfo;
    }

    /** The line under the name in the contact list. */
    public final String getDesc() {
        return signature;
    }

    public final boolean isStarred() {
        return (type & FLAG_STARRED) != 0;
    }

    /** The name the contact goes by in chats. */
    public final String getChatName() {
        return getName();
    }
}
