/*
 * Copies the export file's bytes into the content URI given, then shows a saved toast on the main
 * thread. The copy runs on the caller's dispatcher, and a null output stream throws.
 */
package app.clean

import android.net.Uri
import android.widget.Toast
import app.util.toast
import top.lanmetor.webackup.R
import cancellable.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveFileAction(private val viewModel: DetailFragment.DetailViewModel, private val uri: Uri) {
    suspend operator fun invoke() {
        viewModel.exportFile!!.inputStream().use { fis ->
            AppContext.get().contentResolver.openOutputStream(uri)!!.use { fos -> fis.copyTo(fos) }
        }
        // Dispatchers.Main.immediate skips a redispatch when the caller is already on the main
        // thread.
        withContext(Dispatchers.Main.immediate) {
            ShowSavedMessageAction().invoke()
        }
    }

    class ShowSavedMessageAction {
        operator fun invoke() {
            toast(Toast.LENGTH_SHORT, R.string.saved)
        }
    }
}
