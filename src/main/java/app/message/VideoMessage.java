/*
 * Video messages use the VIDEO type with video media. The two-argument constructor takes the
 * caller's type and marks the media as an image.
 */
package app.message;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import app.export.DataType;
import app.model.MessageFactory.MessageType;

/**
 * Message of [视频] type.
 */
public final class VideoMessage extends MediaMessage {

    public VideoMessage(@NonNull ContentValues values) {
        super(values, MessageType.VIDEO, DataType.VideoType.INSTANCE);
    }

    public VideoMessage(@NonNull ContentValues values, MessageType type) {
        super(values, type, DataType.ImageType.INSTANCE);
    }
}
