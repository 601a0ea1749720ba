/*
 * Gives messages with no text preview a fixed preview: the type's label in square brackets.
 */
package app.message;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import app.model.MessageFactory.MessageType;

import cancellable.AppContext;

import top.lanmetor.webackup.R;

/**
 * A special message with preview as a type tag.
 */
public abstract class TaggedMessage extends BaseMessage {
    public final String typeLabel;

    public TaggedMessage(@NonNull ContentValues values, MessageType type) {
        super(values, type);
        String unpreviewable = AppContext.getContext().getString(R.string.unpreviewable);
        // This is built once. A type with no label shows the unpreviewable string in brackets
        // instead.
        typeLabel = "[" + (type.getLabel() != null ? type.getLabel() : unpreviewable) + "]";
    }

    @Override
    public final String getPreview() {
        return typeLabel;
    }
}
