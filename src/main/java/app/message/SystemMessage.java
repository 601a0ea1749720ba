package app.message;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import app.model.MessageFactory.MessageType;

/**
 * A notice of the chat app itself (a join, a recall), shown as its text.
 */
public final class SystemMessage extends BaseMessage {

    public SystemMessage(@NonNull ContentValues values) {
        super(values, MessageType.SYSTEM);
    }

    @Override
    public boolean isGroupTalk() {
        // Notices carry no sender before their text.
        return false;
    }

    @NonNull
    @Override
    public String getPreview() {
        return HtmlCompat.fromHtml(getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
    }
}
