package app.clean

import app.R
import cancellable.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class SaveToDirectoryAction(
    private val directoryPath: String,
    private val viewModel: DetailFragment.ViewModel,
) {
    suspend operator fun invoke() {
        // Directory creation is skipped for a blank path, but savePath is still built from it.
        if (!directoryPath.isBlankPath()) {
            mkdirs(directoryPath)
        }
        // For directory /sdcard/out and file a.vcf this gives /sdcard/out/a.vcf.
        val savePath = directoryPath + File.separator + viewModel.exportFile!!.name
        logMessage("save to directory: $directoryPath")
        // Only the move runs on IO; the toast after it runs back on the caller's context.
        withContext(Dispatchers.IO) {
            MoveFileAction(savePath, viewModel).invoke()
        }
        showToast(AppContext.getString(R.string.format_saved_to, savePath))
    }

    class MoveFileAction(private val destination: String, private val viewModel: DetailFragment.ViewModel) {
        operator fun invoke() {
            moveFile(viewModel.exportFile!!.path, destination)
        }
    }
}
