/*
 * Turns one row of the chat app's message table, given as ContentValues, into the matching
 * BaseMessage subclass. The row's integer type code picks the class in create. Codes listed in the
 * switch map directly to their message class. A code whose low 16 bits equal APP becomes an
 * AppMessage, and every other code becomes an unknown tagged message. MessageType supplies the
 * display kind and its label, which the message classes receive from create.
 */
package app.model;

import android.content.ContentValues;

import app.message.AppMessage;
import app.message.BaseMessage;
import app.message.CallMessage;
import app.message.CardMessage;
import app.message.EmojiMessage;
import app.message.LocationMessage;
import app.message.PlainTextMessage;
import app.message.PushMessage;
import app.message.SystemMessage;
import app.message.TaggedMessage;
import app.message.VideoMessage;
import app.message.VoiceMessage;

import cancellable.AppContext;

import top.lanmetor.webackup.R;

/**
 * Makes the typed message of one row of the chat app's {@code message} table, by its {@code type}.
 */
public final class MessageFactory {
    /**
     * Type codes as stored in the row's type column; create compares the whole code against these,
     * except APP, which it matches on the low 16 bits only.
     */
    public static final int TEXT = 1;
    public static final int IMAGE = 3;
    public static final int VOICE = 34;
    public static final int CARD = 42;
    public static final int VIDEO = 43;
    public static final int EMOJI = 47;
    public static final int LOCATION = 48;
    public static final int APP = 49;
    public static final int CALL = 50;
    public static final int SYSTEM = 10000;
    public static final int REVOKE = 10002;
    public static final int PUSH = 285212721;
    public static final int BIG_IMAGE = 1048625;

    /**
     * Display kinds of a message, each tied to the string resource of its label; create passes
     * UNKNOWN when a code maps to no specific kind.
     */
    public enum MessageType {
        PLAIN_TEXT(R.string.msg_type_text), IMAGE(R.string.msg_type_image), VOICE(R.string.msg_type_voice),
        VIDEO(R.string.msg_type_video), EMOJI(R.string.msg_type_emoji), CARD(R.string.msg_type_card),
        LOCATION(R.string.msg_type_location), CALL(R.string.msg_type_call), VOICE_CALL(R.string.msg_type_voice_call),
        VIDEO_CALL(R.string.msg_type_video_call), PUSH(R.string.msg_type_push), SHARED_URL(R.string.msg_type_link),
        MUSIC(R.string.msg_type_music), VIDEO_URL(R.string.msg_type_video_link), FILE(R.string.msg_type_file),
        WCX_SHARED(R.string.msg_type_mini_program), GIF(R.string.msg_type_gif), FORWARD(R.string.msg_type_forward),
        SHARE(R.string.msg_type_share), NOTIFICATION(R.string.msg_type_notification),
        LOCATION_SHARE(R.string.msg_type_location_share), SOLITAIRE(R.string.msg_type_solitaire),
        REPLY(R.string.msg_type_reply), TRANSFER(R.string.msg_type_transfer), HONG_BAO(R.string.msg_type_red_packet),
        SYSTEM(R.string.msg_type_system), UNKNOWN(R.string.msg_type_unknown);

        /** The codes of messages that a group's rows keep without a "sender:" prefix. */
        public static final int[] situatedTypes = {MessageFactory.SYSTEM, MessageFactory.REVOKE};

        public final int nameRes;

        MessageType(int nameRes) {
            this.nameRes = nameRes;
        }

        /**
         * Resolves the resource on every call through the app context, so the label follows the
         * app's current language rather than the one at load time.
         */
        public final String getLabel() {
            return AppContext.getContext().getString(nameRes);
        }
    }

    /**
     * Only the static create is meant to be used, so no instance is made.
     */
    private MessageFactory() {
    }

    public static BaseMessage create(ContentValues values) {
        // ContentValues.getAsInteger gives null when the key is absent or its value can't be read
        // as an integer; that case is treated as code 0.
        Integer code = values.getAsInteger("type");
        int type = code == null ? 0 : code;
        // Case order does not matter here, since each code appears once and every case returns.
        switch (type) {
            case TEXT:
                return new PlainTextMessage(values);
            case IMAGE:
            case BIG_IMAGE:
                // IMAGE and BIG_IMAGE share one class and are told apart from videos only by the
                // IMAGE kind passed in.
                return new VideoMessage(values, MessageType.IMAGE);
            case VOICE:
                return new VoiceMessage(values);
            case CARD:
                return new CardMessage(values);
            case VIDEO:
                return new VideoMessage(values);
            case EMOJI:
                return new EmojiMessage(values);
            case LOCATION:
                return new LocationMessage(values);
            case CALL:
                return new CallMessage(values);
            // Both codes become SystemMessage, which reports no group sender and previews its
            // content with HTML markup stripped.
            case SYSTEM:
            case REVOKE:
                return new SystemMessage(values);
            case PUSH:
                return new PushMessage(values);
            // APP itself has no case of its own: 49 falls through to here, and 49 & 0xFFFF is 49,
            // so it also becomes an AppMessage.
            default:
                // The other app messages carry a subtype in the high bits, e.g. 419430449.
                if ((type & 0xFFFF) == APP) {
                    return new AppMessage(values, MessageType.UNKNOWN, true);
                }
                // Code 0 from a missing type ends here: 0 & 0xFFFF is 0, not 49, so the row
                // becomes an unknown tagged message.
                return new TaggedMessage(values, MessageType.UNKNOWN) {
                };
        }
    }
}
