/*
 * Runs one export as a suspend function: it resets the exporter's counter and exported-item list,
 * then has the exporter write into the stream, which is closed afterwards.
 */
package app.export

import kotlinx.coroutines.CoroutineScope
import java.io.OutputStream

class ExportLambda(val exporter: MessageExporter<*>, val stream: OutputStream, val progress: MessageExporter.ExportListener) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        exporter.counter.set(0)
        exporter.exportedItems.clear()
        stream.use { exporter.exportTo(it, progress, scope) }
    }
}
