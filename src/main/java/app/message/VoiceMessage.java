/*
 * Wraps a message row of voice type as a media message, passing MediaMessage the VOICE kind and
 * the voice data type.
 */
package app.message;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import app.export.DataType;
import app.model.MessageFactory.MessageType;

/**
 * Message of voice type.
 */
public final class VoiceMessage extends MediaMessage {

    public VoiceMessage(@NonNull ContentValues values) {
        super(values, MessageType.VOICE, DataType.VoiceType.INSTANCE);
    }
}
