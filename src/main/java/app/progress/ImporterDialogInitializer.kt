package app.progress

import kotlinx.coroutines.CoroutineScope

/**
 * Sets up a [WbkImporterDialog] before it loads: the archive to preview and import; [justExported]
 * (an archive this app has just written) leaves out the version prompts, which can't apply.
 */
class ImporterDialogInitializer(
    private val dialog: WbkImporterDialog,
    private val path: String,
    private val justExported: Boolean,
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        dialog.viewModel.archivePath = path
        dialog.viewModel.showWbkVersionPrompt = !justExported
        dialog.viewModel.showVictimVersionPrompt = !justExported
    }
}
