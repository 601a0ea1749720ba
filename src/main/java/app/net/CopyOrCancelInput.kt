package app.net

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.copyTo

// copies everything from input to output, cancelling input on failure
fun copyOrCancelInput(input: ByteReadChannel, output: ByteChannel): suspend WriterScope.() -> Unit = {
    try {
        input.copyTo(output, Long.MAX_VALUE)
    } catch (cause: Throwable) {
        // The failure is not rethrown, so the block always returns normally.
        input.cancel(cause)
    }
}
