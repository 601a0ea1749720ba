/*
 * Builds a text preview from three hooks that subclasses supply: getLabel, getTitle and getExtra.
 * The preview is assembled once, on first access, and cached, so changes made to a message's
 * fields after that do not show.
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
 * A special message with preview content.
 */
public abstract class TitledMessage extends BaseMessage {
    public final boolean labelShown;

    public boolean isLabelShown() {
        return labelShown;
    }

    /**
     * For example, if the type label is "L", getLabel returns "A", the title is "T" and the extra
     * is "E", the preview is "[L] (A)\nT\nE". A label equal to the type label is skipped, and an
     * extra equal to the title is skipped.
     */
    public final Lazy<String> detail = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            StringBuilder builder = new StringBuilder();
            if (type.getLabel() != null) {
                builder.append("[" + type.getLabel() + "] ");
            }
            boolean hasContent = false;
            if (!TextUtils.isEmpty(getLabel()) && !Objects.equals(getLabel(), type.getLabel())) {
                hasContent = true;
                builder.append("(" + getLabel() + ")");
            }
            if (!TextUtils.isEmpty(getTitle())) {
                if (hasContent) {
                    builder.append('\n');
                }
                hasContent = true;
                builder.append(getTitle());
            }
            if (!TextUtils.isEmpty(getExtra()) && !Objects.equals(getExtra(), getTitle())) {
                if (hasContent) {
                    builder.append('\n');
                }
                builder.append(getExtra());
            }
            return builder.toString();
        }
    });

    public TitledMessage(@NonNull ContentValues values, MessageType type) {
        super(values, type);
        // This is always true; subclasses hide the label by overriding isLabelShown instead.
        labelShown = true;
    }

    @Override
    public final String getPreview() {
        return (String) detail.getValue();
    }


    /**
     * Get the label for this message.
     */
    @Nullable
    public String getLabel() {
        // Returns null when the label is hidden or the type is UNKNOWN.
        return isLabelShown() && type != MessageType.UNKNOWN ? type.getLabel() : null;
    }

    /**
     * Get the title for this message.
     */
    @Nullable
    public abstract String getTitle();

    /**
     * Get the additional content for this message.
     */
    @Nullable
    public abstract String getExtra();
}
