package app.net

import v4.h_2
import v4.r0_2
import v4.w_2
import v4.y

// copies everything from input to output, cancelling input on failure
fun TimeoutMapper(input: w_2, output: h_2): suspend r0_2.() -> Unit = {
    try {
        y.a(input, output, Long.MAX_VALUE)
    } catch (cause: Throwable) {
        // The failure is not rethrown, so the block always returns normally.
        input.q(cause)
    }
}
