/*
 * Configures the dialog's view model once the dialog reaches the CREATED state, so it can be
 * called before the dialog is shown. The first segment is the storage label, and the given path is
 * split into the remaining segments. Setting pathLiveData then drives the first display.
 */
package app.selector.ui

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import top.lanmetor.webackup.R
import app.environment.RemoteFile
import cancellable.AppContext
import java.io.File
import kotlinx.coroutines.launch

fun FileSelectorDialog.setArguments(
    path: String,
    choosesDirectory: Boolean,
    title: String,
    fileFilter: ((RemoteFile) -> Boolean)?,
    onPathSelected: (String) -> Unit
) {
    lifecycleScope.launch {
        lifecycle.whenCreated {
            // A null filter keeps whatever filter the view model already has.
            if (fileFilter != null) {
                viewModel.fileFilter = fileFilter
            }
            viewModel.title = title
            viewModel.choosesDirectory = choosesDirectory
            viewModel.pathSegments.clear()
            viewModel.pathSegments.add(
                FileSelectorDialog.FilePathSegment(
                    AppContext.application.getString(R.string.external_storage),
                    null
                )
            )
            // Empty parts are dropped, so "/DCIM//Camera/" gives the segments DCIM and Camera.
            viewModel.pathSegments.addAll(path.split(File.separator)
                .filterNot(String::isEmpty)
                .map { FileSelectorDialog.FilePathSegment(it, null) })

            viewModel.loadFiles()
            viewModel.pathLiveData.value = viewModel.pathSegments.last()
            viewModel.onPathSelected = onPathSelected
        }
    }
}
