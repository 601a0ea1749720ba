package app.message;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.MessageFactory.MessageType;
import app.util.ViewUtils;

import cancellable.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import top.lanmetor.webackup.R;

/**
 * Message of push type.
 */
public final class PushMessage extends TitledMessage {
    public final Lazy<List<String>> titles;

    public PushMessage(@NonNull ContentValues values) {
        super(values, MessageType.PUSH);
        titles = LazyKt.lazy(new Function0<List<String>>() {
            @Override
            public List<String> invoke() {
                List<String> list;
                try {
                    list = parseTitles(PushMessage.this);
                } catch (Throwable th) {
                    ViewUtils.logError("parse push titles", th);
                    list = Collections.singletonList(AppContext.getContext().getString(R.string.unpreviewable));
                }
                return list;
            }
        });
    }

    /**
     * Collects the values of the "msg.appmsg.mmreader.category.item[N].title" entries,
     * ordered by their item index.
     */
    public static final List<String> parseTitles(PushMessage pushMessage) {
        ArrayList<String> list = new ArrayList<>();
        StringBuilder titleBuilder = new StringBuilder();
        String content = pushMessage.getContent();
        int offset = -1;
        int matched = -1;
        int index = -1;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (++offset == 33) {
                if (c == '.') {
                    index = 0;
                } else {
                    if ('1' <= c && c < ':') {
                        index = Character.digit((int) c, 10);
                        if (index < 0) {
                            throw new IllegalArgumentException("Char " + c + " is not a decimal digit");
                        }
                        continue;
                    }
                    offset = -1;
                    matched = -1;
                    index = -1;
                }
            }
            if (matched < "msg.appmsg.mmreader.category.item.title\u0000".length() - 1) {
                int next = matched + 1;
                if (c == "msg.appmsg.mmreader.category.item.title\u0000".charAt(next)) {
                    matched = next;
                    continue;
                }
            }
            if (matched == 39) {
                if (c != '\0') {
                    titleBuilder.append(c);
                    continue;
                }
                titleBuilder.deleteCharAt(0);
                boolean inRange = index >= 0 && index <= list.size();
                String title = titleBuilder.toString();
                if (inRange) {
                    list.add(index, title);
                } else {
                    list.add(title);
                }
                titleBuilder.setLength(0);
            }
            offset = -1;
            matched = -1;
        }
        return list.isEmpty() ? Collections.emptyList() : list;
    }

    @NonNull
    @Override
    public String getTitle() {
        return String.join("\n\n", titles.getValue());
    }

    @Nullable
    @Override
    public String getExtra() {
        return null;
    }
}
