package observable

import c5.a_2
import v4.r0_2
import v4.w_2

class ByteChannelObserver (
    private val limit: Long?,
    private val source: w_2,
    private val observer: suspend (Long, Long) -> Unit
) {

    suspend fun observe(writer: r0_2) {
        var readThusFar = 0L
        // -1 means the total is unknown.
        val totalToRead = limit ?: -1L
        val buf = a_2.a.B()
        try {
            while (!source.C()) {
                val read = source.D(buf, 0, buf.size)
                writer.i().u(buf, read)
                readThusFar += read
                observer.invoke(readThusFar, totalToRead)
            }
            val cause = source.b()
            writer.i().d(cause)
            // Empty input that ended without error still gets one progress callback.
            if (cause == null && readThusFar == 0L) observer.invoke(readThusFar, totalToRead)
        } finally {
            // Runs even if a callback throws.
            a_2.a.U(buf)
        }
    }
}
