package app.clean

import app.export.ExportOption
import app.export.ResourceExporter
import app.model.ContactBase
import kotlinx.coroutines.CoroutineScope

/**
 * Gives the resource-type sheet what it edits, once it is created: the exclusions, the chats, the
 * exporter that scans their sizes and the callback that takes the confirmed exclusions.
 */
class ResourceConfigAction(
    private val fragment: CleanFragment,
    private val selection: ExportOption,
    private val items: List<ContactBase>,
    private val exporter: ResourceExporter,
    private val onConfirm: (ExportOption) -> Any?,
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        fragment.viewModel.apply {
            selection = this@ResourceConfigAction.selection
            appItems = items.toMutableList()
            cacheStats = exporter
            selectionListener = { onConfirm(it) }
        }
    }
}
