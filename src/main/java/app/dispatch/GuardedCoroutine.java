/*
 * Coroutine whose handleJobException returns false for every exception, signalling that it does
 * not handle the exception itself.
 */
package app.dispatch;

import app.dispatch.internal.AbstractCoroutine;
import kotlin.coroutines.CoroutineContext;

public final class GuardedCoroutine<T> extends AbstractCoroutine<T> {
    public GuardedCoroutine(CoroutineParent parent, CoroutineContext context) {
        super(parent, context);
    }

    @Override
    public final boolean handleJobException(Throwable exception) {
        return false;
    }
}
