package app.message;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.ChatroomCache;
import app.cache.ContactCache;
import app.model.ContactBase;
import app.model.GroupInfo;
import app.environment.Environment;
import app.model.MessageFactory;
import app.model.MessageFactory.MessageType;
import app.service.ServiceLocator;
import app.util.ViewUtils;

import cancellable.AppContext;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import kotlin.ExceptionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import top.lanmetor.webackup.R;

/**
 * A wrapped class of {@link ContentValues} which has a revamped interface.
 */
public abstract class BaseMessage {
    /**
     * Field formats used to parse the "lvbuffer" blob of call messages.
     */
    public static final int[] lvFormat = {0, 1, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 1, 0, 2, 0, 0, 1, 1};

    /**
     * The raw row. copy() rebuilds from a copy of it.
     */
    @NonNull
    public final ContentValues source;

    /**
     * Outgoing messages resolve to the account, and others to the repository entry for talker. It
     * falls back to the "unknown" string when talker or the name is null.
     */
    public final Lazy<String> contact = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            ContactBase contact;
            if (talker == null) {
                contact = null;
            } else {
                Integer isSend = source.getAsInteger("isSend");
                if (isSend != null && isSend == 1) {
                    contact = Environment.getInstance().getAccount();
                } else {
                    contact = (ContactBase) ((ContactCache) ServiceLocator.get(
                            Reflection.getOrCreateKotlinClass(ContactCache.class))).get(talker);
                }
            }
            String name = null;
            if (contact != null) {
                name = contact.getName();
            }
            if (name == null) {
                name = AppContext.getContext().getString(R.string.unknown);
            }
            return name;
        }
    });
    /**
     * This message's id.
     */
    public final Lazy<Long> msgIdLazy = LazyKt.lazy(new Function0<Long>() {
        @Override
        public Long invoke() {
            // getMsgId unboxes this, so a row without msgId throws there.
            return (source.getAsLong("msgId"));
        }
    });
    /**
     * The sender id of this message.
     * <li>For outgoing message, this is the account id.</li>
     * <li>For incoming message, this is the talker of the message for personal
     * messages, otherwise it is parsed from the head of the content</li>
     */
    @Nullable
    public String talker;
    /**
     * The content string of this message.
     */
    @NonNull
    public String contentString;
    /**
     * The type of this message.
     */
    public MessageType type;

    /**
     * Set only for CallMessage, and only when decoding succeeds. Otherwise it stays null.
     */
    public Object[] lvFields;

    public BaseMessage(@NonNull ContentValues source, MessageType type) {
        this.source = source;
        this.type = type;
        String content = source.getAsString("content");
        parse:
        {
            // group messages carry the sender id ahead of the content
            if (content != null && isGroupTalk()) {
                // The search starts at index 1, so a leading colon is never taken as the
                // separator.
                int colon = content.indexOf(':', 1);
                if (colon > 0) {
                    talker = content.substring(0, colon);
                    // One newline after the colon is dropped. "abc:\nhi" gives talker "abc" and
                    // content "hi", and "abc:hi" gives the same.
                    if (content.length() >= colon + 2 && content.charAt(colon + 1) == '\n') {
                        contentString = content.substring(colon + 2);
                    } else {
                        contentString = content.substring(colon + 1);
                    }
                    break parse;
                }
                ViewUtils.log("sender id parse failed: id=" + source.getAsString("talker") + ", isSend="
                        + Objects.equals(source.getAsInteger("isSend"), 1) + ", raw=" + content);
            }
            // contentString is never null. Outgoing messages take the account id as talker, and
            // incoming ones take the talker column.
            contentString = content == null ? "" : content;
            talker = !Objects.equals(source.getAsInteger("isSend"), 1) ? source.getAsString("talker")
                    : Environment.getInstance().getAccount().getId();
        }
        if (this instanceof CallMessage) {
            byte[] lvBuffer = source.getAsByteArray("lvbuffer");
            try {
                // Each lvFormat entry gives the kind of one field. A decode failure is logged and
                // leaves lvFields null.
                lvFields = decodeLvBuffer(lvBuffer, lvFormat);
            } catch (Exception e) {
                ViewUtils.log("lv buffer parse failed: " + ExceptionsKt.stackTraceToString(e));
            }
        }
        // chatroom lookup, created but not kept
        LazyKt.lazy(new Function0<GroupInfo>() {
            @Override
            public GroupInfo invoke() {
                GroupInfo chatroom;
                if (source.getAsString("talker").endsWith("@chatroom")) {
                    chatroom = (GroupInfo) ((ChatroomCache) ServiceLocator.get(
                            Reflection.getOrCreateKotlinClass(ChatroomCache.class))).get(source.getAsString("talker"));
                } else {
                    chatroom = null;
                }
                return chatroom;
            }
        });
    }

    /**
     * Reads the fields of an lvbuffer: a '{', then for each entry of {@code format} a string (0:
     * two length bytes, then its UTF-8 bytes), an int (1: four bytes) or a long (2: eight bytes),
     * all big-endian, then a '}'. A buffer that ends early leaves the later fields null.
     */
    public static Object[] decodeLvBuffer(byte[] buffer, int[] format) {
        ByteBuffer in = ByteBuffer.wrap(buffer);
        if (in.get() != '{') {
            throw new IllegalArgumentException("not an lvbuffer");
        }
        Object[] fields = new Object[format.length];
        for (int i = 0; i < format.length && in.remaining() > 1; i++) {
            if (format[i] == 0) {
                byte[] text = new byte[in.getShort() & 0xFFFF];
                in.get(text);
                fields[i] = new String(text, StandardCharsets.UTF_8);
            } else {
                fields[i] = format[i] == 1 ? (Object) in.getInt() : (Object) in.getLong();
            }
        }
        return fields;
    }

    public boolean isGroupTalk() {
        // Outgoing messages are never treated as group messages. The talker column must be
        // non-null here.
        return !Objects.equals(source.getAsInteger("isSend"), 1) && source.getAsString("talker").endsWith("@chatroom");
    }

    @NonNull
    public abstract String getPreview();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof BaseMessage))
            return false;
        // Identity is the message id alone, and hashCode matches this.
        return getMsgId() == ((BaseMessage) obj).getMsgId();
    }

    @Override
    public final int hashCode() {
        return Objects.hash(getMsgId());
    }

    @Override
    public final String toString() {
        return source.toString();
    }

    @NonNull
    public final BaseMessage copy() {
        // Goes back through the factory, so the subclass is chosen and all parsing runs again on
        // the copied values.
        return MessageFactory.create(new ContentValues(source));
    }

    @NonNull
    public String getName() {
        return (String) contact.getValue();
    }

    @NonNull
    public final String getContent() {
        return contentString;
    }

    @NonNull
    public final long getMsgId() {
        return ((Number) msgIdLazy.getValue()).longValue();
    }
}
