/*
 * Turns the content into styled text by parsing it as HTML. The plain preview is that styled
 * text's string form. Both values are computed lazily and cached.
 */
package app.message;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import app.model.MessageFactory.MessageType;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Message of plain text type.
 */
public final class PlainTextMessage extends BaseMessage {
    public final Lazy<String> plainText;

    public PlainTextMessage(@NonNull ContentValues values) {
        super(values, MessageType.PLAIN_TEXT);
        // htmlText is initialised before this constructor body runs, and both values are lazy, so
        // plainText can rely on it.
        plainText = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                CharSequence text = PlainTextMessage.this.htmlText.getValue();
                return text.toString();
            }
        });
    }

    public final Lazy<CharSequence> htmlText = LazyKt.lazy(new Function0<CharSequence>() {
        @Override
        public CharSequence invoke() {
            // Newlines are turned into br tags first; otherwise HTML parsing would collapse them
            // into spaces, and "a\nb" would lose its line break.
            return HtmlCompat.fromHtml(getContent().replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
    });

    @Override
    public final String getPreview() {
        return (String) plainText.getValue();
    }
}
