/*
 * Provides a coroutine scope whose jobs run on the IO dispatcher under a supervisor job, and
 * builds a walk listener whose stop callback cancels that scope. The shared atomic counter and the
 * listener are set up before the context, and cancelling goes through CoroutineScopeKt.cancel,
 * which finds the job through getCoroutineContext.
 */
package app.zombie;

import android.util.Log;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import app.environment.IWalkDownListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * getCoroutineContext() always returns the one scope built in the constructor.
 */
public final class CleanerScope implements CoroutineScope {
    public final String[] outputFormats;
    public AtomicInteger counter;
    public final CoroutineContext coroutineContext;

    public CleanerScope() {
        this.counter = new AtomicInteger(0);
        IWalkDownListener.Stub listener = new IWalkDownListener.Stub() {
            @Override
            public void onWalkComplete() {
                CleanerScope.this.counter.get();
                throw null;
            }

            @Override
            public void onWalkStopped(String reason) {
                // Cancelling first stops every child coroutine whether or not a reason is given; a
                // null reason marks a normal cancellation and is not logged.
                CoroutineScopeKt.cancel(CleanerScope.this, null);
                if (reason != null) {
                    Log.w("cleaner-scope", "walking is unexpectedly stopped due to: " + reason);
                    throw null;
                }
            }

            @Override
            public void onWalkEntry(String path, long size) {
                CleanerScope.this.counter.incrementAndGet();
                throw null;
            }
        };
        // SupervisorJob keeps one failing child from cancelling its siblings or the scope, the
        // name labels its coroutines in debugging output, and Dispatchers.IO runs them on the
        // shared blocking-IO thread pool.
        this.coroutineContext = CoroutineContext.DefaultImpls.plus(SupervisorKt.SupervisorJob(null), new CoroutineName("cleaner-scope")).plus(Dispatchers.getIO());
        this.outputFormats = new String[]{"image2"};
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
