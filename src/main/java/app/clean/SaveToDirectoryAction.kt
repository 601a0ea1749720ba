/*
 * Moves the export file into a directory path and creates the directory first unless the path is
 * blank or only the separator. The new location is then recorded in the view model. The copy and
 * delete run on the IO dispatcher, and the toast runs on the caller's context.
 */
package app.clean

import android.widget.Toast
import app.util.ViewUtils
import app.util.toast
import top.lanmetor.webackup.R
import cancellable.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class SaveToDirectoryAction(
    private val directoryPath: String,
    private val viewModel: DetailFragment.DetailViewModel,
) {
    suspend operator fun invoke() {
        if (!directoryPath.isBlankPath()) {
            mkdirs(directoryPath)
        }
        // For example, "/sdcard/Out" and a file named "a.zip" give "/sdcard/Out/a.zip", while a
        // path of "/" gives "//a.zip".
        val savePath = directoryPath + File.separator + viewModel.exportFile!!.name
        ViewUtils.log("save to directory: $directoryPath")
        withContext(Dispatchers.IO) {
            MoveFileAction(savePath, viewModel).invoke()
        }
        toast(Toast.LENGTH_SHORT, AppContext.getString(R.string.format_saved_to, savePath))
    }

    class MoveFileAction(private val destination: String, private val viewModel: DetailFragment.DetailViewModel) {
        operator fun invoke() {
            moveFile(viewModel.exportFile!!.path, destination)
            // Share and open act on the file where it is now.
            viewModel.exportFile = File(destination)
        }
    }
}

private fun String.isBlankPath() = isBlank() || this == File.separator

private fun mkdirs(path: String) = File(path).mkdirs()

/** Moves a file, across file systems too, replacing what [destination] held. */
private fun moveFile(source: String, destination: String) {
    // If the copy throws, the delete below never runs and the source stays in place.
    File(source).copyTo(File(destination), overwrite = true)
    File(source).delete()
}
