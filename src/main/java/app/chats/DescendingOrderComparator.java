/*
 * Orders Chat objects by sortOrder from highest to lowest by negating both keys before an
 * ascending int comparison.
 */
package app.chats;

import kotlin.jvm.internal.Intrinsics;

import app.model.Chat;

import java.util.Comparator;

public final class DescendingOrderComparator<T> implements Comparator {
    public DescendingOrderComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        // For sortOrder 5 and 2 the keys are -5 and -2, so the chat with 5 sorts first.
        int firstKey = -((Chat) first).sortOrder;
        int secondKey = -((Chat) second).sortOrder;
        return Intrinsics.compare(firstKey, secondKey);
    }
}
