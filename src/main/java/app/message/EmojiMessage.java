/*
 * Finds the stored path of an emoji on first access. It queries the account's emoji table with the
 * message's imgPath value and returns the first column of the first row.
 */
package app.message;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import app.environment.Environment;
import app.model.MessageFactory.MessageType;

import cancellable.AppContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Message of emoji type.
 */
public final class EmojiMessage extends TaggedMessage {
    public final Lazy<String> emojiPath = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            String path = source.getAsString("imgPath");
            if (path != null) {
                // The cursor is closed by try-with-resources. The result is null when imgPath is
                // missing or no row matches.
                try (Cursor cursor = Environment.getInstance().getDatabase().query(
                        Environment.getInstance().getAccount().getStorage().emojiQuery,
                        new Object[]{source.getAsString("imgPath")})) {
                    if (cursor.moveToNext()) {
                        return cursor.getString(0);
                    }
                }
            }
            return null;
        }
    });

    public EmojiMessage(@NonNull ContentValues values) {
        super(values, MessageType.EMOJI);
    }
}
