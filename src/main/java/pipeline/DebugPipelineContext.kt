package pipeline

import kotlin.coroutines.CoroutineContext
import pipeline.e_2

public class DebugPipelineContext<TSubject : Any, TContext : Any>(
    context: TContext,
    interceptors: List<suspend e_2<TSubject, TContext>.(TSubject) -> Unit>,
    subject: TSubject,
    coroutineContext: CoroutineContext
) : e_2<TSubject, TContext>(context) {

    // index of the next interceptor; -1 once the pipeline has finished
    private var i = 0
    private val f: List<suspend e_2<TSubject, TContext>.(TSubject) -> Unit> = interceptors
    private val g: CoroutineContext = coroutineContext
    private var h: TSubject = subject

    /**
     * Restarts from the first interceptor with the new subject.
     */
    override suspend fun a(subject: TSubject): TSubject {
        i = 0
        h = subject
        return c()
    }

    override suspend fun c(): TSubject {
        val index = i
        if (index < 0) return h
        if (index >= f.size) {
            i = -1
            return h
        }

        return proceedLoop()
    }

    /**
     * Replaces the subject and continues from the next interceptor, not from the start.
     */
    override suspend fun d(subject: TSubject): TSubject {
        h = subject
        return c()
    }

    /**
     * An interceptor may call c() itself. That nested call continues from i, so once it returns,
     * the loop sees the advanced index or -1.
     */
    private suspend fun proceedLoop(): TSubject {
        while (true) {
            val from = i
            if (from == -1) break

            if (from >= f.size) {
                i = -1
                break
            }

            val interceptor = f[from]
            // Advanced before the call, so a nested proceed never re-runs this interceptor.
            i = from + 1

            interceptor.invoke(this, h)
        }
        return h
    }

    override fun f(): CoroutineContext = g
}
