/*
 * Acts only for kind 11: it marks the dialog's view model busy, hides the tapped button so a
 * second tap cannot start a second import, resets progress to 0 and runs the import on the IO
 * dispatcher in the view model's scope, which outlives the dialog's views.
 */
package listeners

import android.view.View
import androidx.lifecycle.viewModelScope
import app.progress.StartImportingCoroutine
import app.progress.WbkImporterDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Kind 11: the importer dialog's import button, which starts the import of its archive. */
class SharedClickListener(private val kind: Int, private val dialog: WbkImporterDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 11) return
        val viewModel = dialog.viewModel
        viewModel.isBusy = true
        view.visibility = View.GONE
        viewModel.progress.value = 0
        @Suppress("UNCHECKED_CAST")
        viewModel.viewModelScope.launch(Dispatchers.IO, block = StartImportingCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
    }
}
