/*
 * Turns a java.util.concurrent Executor into a coroutine dispatcher with delay support. dispatch
 * runs tasks on the executor; on rejection it reports the failure and hands the task to
 * Dispatchers.IO. Delayed resumes and timeouts use the executor's own scheduling when it is a
 * ScheduledExecutorService. Otherwise, and after a rejection, they fall back to DefaultExecutor.
 * Two dispatchers are equal exactly when they wrap the same executor instance, and the hash
 * follows that. close shuts the executor down only when it is an ExecutorService.
 */
package app.dispatch;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.dispatch.internal.PoolUtils;
import cancellable.AppContext;
import executor.AppExecutors;
import kotlin.coroutines.CoroutineContext;
import text.ViewUtils;

public final class ExecutorDispatcher extends BaseDispatcher implements Delay {
    /**
     * Compared by reference in equals and hashed by identity, so its own equals and hashCode play
     * no part.
     */
    public final Executor executor;

    public ExecutorDispatcher(AppExecutors.AppExecutor appExecutor) {
        this.executor = appExecutor;
        Method removeOnCancelMethod = PoolUtils.removeOnCancelMethod;
        // For a ScheduledThreadPoolExecutor, the PoolUtils method is called reflectively with
        // TRUE. A null method skips the call, and any Throwable from it is swallowed, so this step
        // never makes the constructor throw.
        try {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
            if ((Object) appExecutor instanceof ScheduledThreadPoolExecutor) {
                scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) (Object) appExecutor;
            } else {
                scheduledThreadPoolExecutor = null;
            }
            if (scheduledThreadPoolExecutor != null) {
                Method method = PoolUtils.removeOnCancelMethod;
                if (method != null) {
                    method.invoke(scheduledThreadPoolExecutor, Boolean.TRUE);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void close() {
        Executor executor = this.executor;
        // A plain Executor has no lifecycle, so close does nothing for it.
        ExecutorService executorService = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == this.executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    /**
     * The delay timeMillis is in milliseconds. If nothing was scheduled, the continuation is handed to
     * DefaultExecutor so it still resumes.
     */
    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation) {
        Executor executor = this.executor;
        ScheduledExecutorService scheduledExecutorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        // Stays null when the executor cannot schedule or rejects the task, and that selects the
        // DefaultExecutor fallback below.
        ScheduledFuture scheduled = null;
        if (scheduledExecutorService != null) {
            ScheduledTask scheduledTask = new ScheduledTask(this, continuation);
            CoroutineContext context = continuation.context;
            try {
                scheduled = scheduledExecutorService.schedule(scheduledTask, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                // The rejection is reported to the continuation's context; the continuation still
                // resumes through the fallback.
                AppContext.reportFailure(context, ViewUtils.wrapMessage("The task was rejected", e));
            }
        }
        if (scheduled != null) {
            // Cancelling the continuation cancels the scheduled future, so no resume runs after
            // cancellation.
            continuation.invokeOnCancellation(new FutureCancellation(0, scheduled));
        } else {
            DefaultExecutor.INSTANCE.scheduleResumeAfterDelay(timeMillis, continuation);
        }
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }

    @Override
    public final DisposableHandle invokeOnTimeout(long timeMillis, Runnable runnable, CoroutineContext coroutineContext) {
        ScheduledFuture future;
        Executor executor = this.executor;
        ScheduledExecutorService scheduledExecutorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        // An executor that cannot schedule leaves future null; for example, a plain thread pool
        // always ends in DefaultExecutor.invokeOnTimeout.
        if (scheduledExecutorService == null) {
            future = null;
        } else {
            try {
                future = scheduledExecutorService.schedule(runnable, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                AppContext.reportFailure(coroutineContext, ViewUtils.wrapMessage("The task was rejected", e));
                future = null;
            }
        }
        // The returned handle cancels the scheduled future when disposed; otherwise the handle
        // comes from DefaultExecutor.
        return future != null ? new DisposableFutureHandle(future) : DefaultExecutor.INSTANCE.invokeOnTimeout(timeMillis, runnable, coroutineContext);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            // After reporting, the runnable is redispatched on Dispatchers.IO so a rejected task
            // still runs.
            AppContext.reportFailure(coroutineContext, ViewUtils.wrapMessage("The task was rejected", e));
            Dispatchers.IO.dispatch(coroutineContext, runnable);
        }
    }
}
