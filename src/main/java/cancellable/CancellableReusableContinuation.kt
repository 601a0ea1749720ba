/*
 * Passes one result from a producer to one suspended consumer through a single state slot that
 * changes only by compare-and-set. completeSuspendBlock either takes a result that arrived first
 * or parks the caller's continuation and returns COROUTINE_SUSPENDED. resumeWith either stores the
 * result or hands it to the parked continuation. While a continuation is parked, a JobRelation
 * watches the job of its context and fails the continuation when that job starts cancelling. The
 * binding is kept across suspensions from the same job and replaced when the job changes.
 */
package cancellable

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * Holds either one suspended continuation or a result that arrived before anyone suspended.
 * A suspended continuation is resumed with a failure when the job of its context is cancelled.
 *
 * This class is thread-safe.
 */
class CancellableReusableContinuation<T> : Continuation<T> {

    companion object {
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(CancellableReusableContinuation::class.java, Any::class.java, "state")

        @JvmField
        val jobCancellationHandlerUpdater = AtomicReferenceFieldUpdater.newUpdater(CancellableReusableContinuation::class.java, Any::class.java, "jobCancellationHandler")

        @JvmStatic
        fun resumeWithExceptionContinuationOnly(self: CancellableReusableContinuation<*>, job: Job, cause: Throwable) {
            while (true) {
                val state = self.state
                if (state !is Continuation<*>) return

                val key = state.context[Job]
                if (key !== job) return

                // The slot is emptied before resuming, so a racing resumeWith finds no waiter and
                // cannot resume it a second time.
                if (stateUpdater.compareAndSet(self, state, null)) {
                    state.resumeWith(Result.failure(cause))
                    return
                }
            }
        }
    }


    @Volatile
    private var state: Any? = null

    @Volatile
    private var jobCancellationHandler: Any? = null

    override val context: CoroutineContext
        get() = (state as? Continuation<*>)?.context ?: EmptyCoroutineContext

    /**
     * Fails the waiter, or stores the failure for the next completeSuspendBlock, and then detaches from the job.
     */
    fun resume(cause: Throwable) {
        resumeWith(Result.failure(cause))
        (jobCancellationHandlerUpdater.getAndSet(this, null) as CancellableReusableContinuation<T>.JobRelation?)?.dispose()
    }

    /**
     * Call this from a suspend point. It returns the stored value, throws a stored Throwable, or
     * parks actual and returns COROUTINE_SUSPENDED.
     */
    fun completeSuspendBlock(actual: Continuation<T>): Any? {
        while (true) {
            val state = this.state
            if (state == null) {
                if (stateUpdater.compareAndSet(this, null, actual)) {
                    val localJob = actual.context[Job]
                    // If the binding already targets this job, no new completion handler is
                    // registered.
                    if ((jobCancellationHandler as CancellableReusableContinuation<T>.JobRelation?)?.job !== localJob) {
                        if (localJob != null) {
                            val newHandler = JobRelation(localJob)
                            // Retries because JobRelation.invoke or resume may clear the field at
                            // the same time.
                            while (true) {
                                val oldValue = jobCancellationHandler as CancellableReusableContinuation<T>.JobRelation?
                                if (oldValue != null && oldValue.job === localJob) {
                                    // already bound to the same job, drop the new handler
                                    newHandler.dispose()
                                    break
                                }
                                if (jobCancellationHandlerUpdater.compareAndSet(this, oldValue, newHandler)) {
                                    // replaced
                                    oldValue?.dispose()
                                    break
                                }
                                // otherwise retry
                            }
                        } else
                            (jobCancellationHandlerUpdater.getAndSet(this, null) as CancellableReusableContinuation<T>.JobRelation?)?.dispose()
                    }
                    return COROUTINE_SUSPENDED
                }
            } else if (stateUpdater.compareAndSet(this, state, null)) {
                if (state is Throwable) throw state
                return state
            }
        }
    }


    override fun resumeWith(result: Result<T>) {
        // Only the first result is kept. A later result that arrives while no one waits is
        // dropped. The waiter is resumed after the CAS, so resumeWithExceptionContinuationOnly cannot resume it too.
        while (true) {
            val oldState = state
            val newState = if (oldState == null) {
                // A failure is stored as its Throwable and a success as its value.
                result.exceptionOrNull() ?: result.getOrThrow()
            } else if (oldState is Continuation<*>) {
                null
            } else
                return
            if (stateUpdater.compareAndSet(this, oldState, newState)) {
                if (oldState is Continuation<*>)
                    (oldState as Continuation<T>).resumeWith(result)
                return
            }
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    inner class JobRelation(val job: Job) : (Throwable?) -> Unit {
        var handler: DisposableHandle? = null

        init {
            val handle = job.invokeOnCompletion(onCancelling = true, invokeImmediately = true, handler = this)
            if (job.isActive) handler = handle
        }

        fun dispose() {
            handler?.let {
                handler = null
                it.dispose()
            }
        }

        /**
         * Clears the field only if it still holds this relation, then fails the waiter on
         * cancellation. A null cause, from normal completion, resumes nothing.
         */
        override fun invoke(cause: Throwable?) {
            CancellableReusableContinuation.jobCancellationHandlerUpdater.compareAndSet(this@CancellableReusableContinuation, this, null)
            this.dispose()
            if (cause != null) resumeWithExceptionContinuationOnly(this@CancellableReusableContinuation, job, cause)
        }
    }
}
