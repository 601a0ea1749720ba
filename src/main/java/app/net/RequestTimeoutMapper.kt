package app.net

import v4.h_2
import v4.r0_2
import v4.y
import v4.z_2

// copies everything from input to output, cancelling input on failure
fun RequestTimeoutMapper(input: h_2, output: z_2): suspend r0_2.() -> Unit = {
    try {
        y.a(input, output, Long.MAX_VALUE)
    } catch (cause: Throwable) {
        // The failure is not rethrown, so the block always returns normally.
        input.d(cause)
    }
}
