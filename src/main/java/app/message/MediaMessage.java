package app.message;

import android.content.ContentValues;

import app.export.DataType;
import app.model.MessageFactory.MessageType;

/**
 * A special message which can be quoted as media.
 */
public abstract class MediaMessage extends TaggedMessage {
    /**
     * Set once at construction. It chooses the data type used when this message is quoted as
     * media.
     */
    public final DataType mediaType;

    public MediaMessage(ContentValues values, MessageType type, DataType dataType) {
        super(values, type);
        this.mediaType = dataType;
    }
}
