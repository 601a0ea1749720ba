package engine

import config.TimeoutConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import plugin.HttpPlugin
import request.HttpRequest
import request.HttpResponse
import java.io.Closeable

interface HttpEngine : CoroutineScope, Closeable {
    val requestConfig: TimeoutConfig

    suspend fun execute(request: HttpRequest): HttpResponse

    val capabilities: Set<AttributeKey<*>>

    fun install(plugin: HttpPlugin)

    @OptIn(InternalCoroutinesApi::class)
    suspend fun executeWithinCallContext(request: HttpRequest): HttpResponse {
        val requestJob = request.executionContext

        // The call runs in its own job, a child of the request's job, inside the engine's context
        val callJob = Job(requestJob)
        val callContext = coroutineContext + callJob + CALL_COROUTINE_NAME

        // Cancel the call when the caller's job is cancelled, and drop that link once the call is done
        val callerJob = currentCoroutineContext()[Job]
        if (callerJob != null) {
            val requestHandle = callerJob.invokeOnCompletion(onCancelling = true) { cause ->
                if (cause != null) callJob.cancel()
            }

            callJob.invokeOnCompletion { requestHandle.dispose() }
        }

        val result: Deferred<HttpResponse> = async(callContext + CallContextElement(callContext)) {
            if (this@HttpEngine.coroutineContext[Job]?.isActive != true)
                throw EngineClosedException()

            execute(request)
        }

        return result.await()
    }
}
