package app.zombie;

import androidx.activity.q_2;

import f5.u_2;

import app.environment.IWalkDownListener;

import java.util.concurrent.CancellationException;

import q5.l_2;

public final class ThrowableCallback extends r5.k_2 implements l_2 {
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
    public Object o(Object obj) {
        Throwable th = (Throwable) obj;
        if (th == null) {
            this.callback.onWalkComplete();
        } else if (th instanceof CancellationException) {
            this.callback.onWalkPath(null);
        } else {
            this.callback.onWalkPath(q_2.i0(th));
        }
        return u_2.a;
    }
}
