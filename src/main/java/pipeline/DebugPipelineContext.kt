/*
 * Runs a list of interceptors in order against one subject and returns the subject left after the
 * last one. index and currentSubject are the shared state. execute resets both, proceedWith
 * replaces the subject, and every path through proceed moves index forward until it becomes -1.
 */
package pipeline

import io.ktor.util.pipeline.PipelineContext
import kotlin.coroutines.CoroutineContext

public class DebugPipelineContext<TSubject : Any, TContext : Any>(
    context: TContext,
    interceptors: List<suspend PipelineContext<TSubject, TContext>.(TSubject) -> Unit>,
    subject: TSubject,
    coroutineContext: CoroutineContext
) : PipelineContext<TSubject, TContext>(context) {

    // index of the next interceptor; -1 once the pipeline has finished
    private var index = 0
    private val interceptors: List<suspend PipelineContext<TSubject, TContext>.(TSubject) -> Unit> = interceptors
    private val callContext: CoroutineContext = coroutineContext
    private var currentSubject: TSubject = subject

    override suspend fun execute(subject: TSubject): TSubject {
        index = 0
        currentSubject = subject
        return proceed()
    }

    override suspend fun proceed(): TSubject {
        val current = index
        // Once the pipeline has finished, further proceed calls return the subject without running
        // anything.
        if (current < 0) return currentSubject
        if (current >= interceptors.size) {
            index = -1
            return currentSubject
        }

        return proceedLoop()
    }

    override suspend fun proceedWith(subject: TSubject): TSubject {
        currentSubject = subject
        return proceed()
    }

    /**
     * An interceptor may call proceed() itself. That nested call continues from index, so once it returns,
     * the loop sees the advanced index or -1.
     */
    private suspend fun proceedLoop(): TSubject {
        while (true) {
            val from = index
            if (from == -1) break

            if (from >= interceptors.size) {
                index = -1
                break
            }

            val interceptor = interceptors[from]
            // Advanced before the call, so a nested proceed starts at the next interceptor. With
            // three interceptors, none of which calls proceed, the loop runs 0, 1 and 2, then sets
            // index to -1.
            index = from + 1

            interceptor.invoke(this, currentSubject)
        }
        return currentSubject
    }

    override val coroutineContext: CoroutineContext get() = callContext
}
