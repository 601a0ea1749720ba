package app.zombie;

import kotlin.ExceptionsKt;

import kotlin.Unit;

import app.environment.IWalkDownListener;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThrowableCallback extends Lambda implements Function1 {
    public final IWalkDownListener callback;

    public ThrowableCallback(IWalkDownListener iWalkDownListener) {
        super(1);
        this.callback = iWalkDownListener;
    }

    /**
     * Null means the walk finished normally. A cancellation is reported as a stop with no reason.
     * Any other throwable is passed on in converted form.
     */
    @Override
    public Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (th == null) {
            this.callback.onWalkComplete();
        } else if (th instanceof CancellationException) {
            this.callback.onWalkPath(null);
        } else {
            this.callback.onWalkPath(ExceptionsKt.stackTraceToString(th));
        }
        return Unit.INSTANCE;
    }
}
