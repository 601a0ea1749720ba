/*
 * Turns a coroutine completion cause into one walk-listener callback: null means success, a
 * cancellation means a stop without reason, and any other error means a stop carrying its stack
 * trace as text.
 */
package app.zombie;

import kotlin.ExceptionsKt;

import kotlin.Unit;

import app.environment.IWalkDownListener;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThrowableCallback extends Lambda implements Function1 {
    public final IWalkDownListener callback;

    public ThrowableCallback(IWalkDownListener callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object cause) {
        Throwable error = (Throwable) cause;
        if (error == null) {
            this.callback.onWalkComplete();
        } else if (error instanceof CancellationException) {
            this.callback.onWalkStopped(null);
        } else {
            this.callback.onWalkStopped(ExceptionsKt.stackTraceToString(error));
        }
        return Unit.INSTANCE;
    }
}
