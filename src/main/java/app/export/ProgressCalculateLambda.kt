/*
 * Works out the total row count for a database export by running one async count query per item in
 * the stored scope. It adds up the counts and reports the sum through onTotal.
 */
package app.export

import app.environment.Environment
import cancellable.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive

class ProgressCalculateLambda(val exporter: ZipDatabaseExporter, val listener: MessageExporter.ExportListener, val scope: CoroutineScope) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(launched: CoroutineScope) {
        val total = exporter.items.map {
            scope.async {
                scope.ensureActive()
                // Each item's count is the number of cursor rows that buildQuery returns with that
                // item's username as the argument.
                AppContext.query(Environment.instance.requireDatabase(), exporter.buildQuery(), it.username)
                        .use {
                            it.count
                        }
            }
        }.awaitAll().sum()
        listener.onTotal(total)
    }
}
