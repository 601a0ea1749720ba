/*
 * Copies source into the writer's channel through a pooled buffer, calling observer after each
 * read with the bytes copied so far and limit, or -1 when limit is null, then closes the writer
 * with the source's close cause.
 */
package observable

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.pool.ByteArrayPool

class ByteChannelObserver (
    private val limit: Long?,
    private val source: ByteReadChannel,
    private val observer: suspend (Long, Long) -> Unit
) {

    suspend fun observe(writer: WriterScope) {
        var readThusFar = 0L
        val totalToRead = limit ?: -1L
        val buf = ByteArrayPool.borrow()
        try {
            while (!source.isClosedForRead) {
                val read = source.readAvailable(buf, 0, buf.size)
                writer.channel.writeFully(buf, 0, read)
                readThusFar += read
                observer.invoke(readThusFar, totalToRead)
            }
            val cause = source.closedCause
            writer.channel.close(cause)
            // An empty source that closed without error still gets one report of (0, total).
            if (cause == null && readThusFar == 0L) observer.invoke(readThusFar, totalToRead)
        } finally {
            ByteArrayPool.recycle(buf)
        }
    }
}
