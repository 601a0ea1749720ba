/*
 * Shows a location share: the first label attribute in the content becomes the title, and the
 * first poiname attribute becomes the extra line.
 */
package app.message;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.MessageFactory.MessageType;
import app.util.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Message of location share.
 */
public final class LocationMessage extends TitledMessage {
    public final Lazy<String> label = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            // The non-greedy group ends at the first closing quote; the result is null when there
            // is no match.
            return ViewUtils.matchGroup(getContent(), "label=\"(.+?)\"");
        }
    });

    public final Lazy<String> poiName = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return ViewUtils.matchGroup(getContent(), "poiname=\"(.+?)\"");
        }
    });


    public LocationMessage(@NonNull ContentValues values) {
        super(values, MessageType.LOCATION);
    }

    @Nullable
    @Override
    public String getExtra() {
        return (String) poiName.getValue();
    }

    @Nullable
    @Override
    public String getTitle() {
        return (String) label.getValue();
    }
}
