/*
 * Wraps a call record. The constructor picks a voice, video or plain call type from the raw
 * content string. The title is the third decoded lvbuffer field, or the type's label when that
 * field is missing or empty.
 */
package app.message;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.MessageFactory.MessageType;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Message of call type.
 */
public final class CallMessage extends TitledMessage {
    public final Lazy<String> callContent = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            var fields = CallMessage.this.lvFields;
            // lvFields is decoded by BaseMessage only for CallMessage. It is null when decoding
            // failed, and a slot is null when the buffer ended early.
            return fields != null && fields[2] instanceof String ? (String) fields[2] : null;
        }
    });

    public CallMessage(@NonNull ContentValues values) {
        // For example, "voip_content_video" gives VIDEO_CALL. Any other content, including null,
        // gives CALL.
        super(values, Objects.equals(values.getAsString("content"), "voip_content_voice") ? MessageType.VOICE_CALL :
                Objects.equals(values.getAsString("content"), "voip_content_video") ? MessageType.VIDEO_CALL : MessageType.CALL);
    }

    @Nullable
    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public boolean isLabelShown() {
        // Returning false makes getLabel return null, so the preview never adds a label in
        // parentheses.
        return false;
    }

    @Nullable
    @Override
    public String getTitle() {
        return TextUtils.isEmpty(callContent.getValue()) ? type.getLabel() : callContent.getValue();
    }
}
