/*
 * Shows a card share by pulling nickname and username attributes out of the raw content with
 * regular expressions. The nickname is the title and the username is the extra line. Both are
 * computed lazily, once.
 */
package app.message;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.annotation.Nullable;

import app.model.MessageFactory.MessageType;
import app.util.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Message of card share.
 */
public final class CardMessage extends TitledMessage {
    /**
     * Takes the first nickname attribute from the content and decodes it through HtmlCompat. It is
     * null when there is no match.
     */
    public final Lazy<String> nickname = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            // The non-greedy group stops at the first closing quote, and only the first nickname
            // attribute in the content is used.
            String accountNickname = ViewUtils.matchGroup(getContent(), "nickname=\"(.+?)\"");
            if (accountNickname != null) {
                // HTML entities in the attribute value are decoded into plain characters.
                accountNickname = HtmlCompat.fromHtml(accountNickname, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
            }
            return accountNickname;
        }
    });
    public final Lazy<String> username = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return ViewUtils.matchGroup(getContent(), "username=\"(.+?)\"");
        }
    });


    public CardMessage(@NonNull ContentValues values) {
        super(values, MessageType.CARD);
    }

    @Nullable
    @Override
    public String getExtra() {
        // The preview drops this line when it equals the title.
        return (String) username.getValue();
    }

    @Nullable
    @Override
    public String getTitle() {
        return (String) nickname.getValue();
    }
}
