package app.clean

import android.net.Uri
import app.R
import cancellable.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream

class SaveFileAction(private val viewModel: DetailFragment.ViewModel, private val uri: Uri) {
    suspend operator fun invoke() {
        // exportFile must be set before this runs; a null fails here.
        val fis = viewModel.exportFile!!.inputStream()
        val tmpChannel = fis.channel
        val fos = AppContext.get().contentResolver.openOutputStream(uri) as FileOutputStream
        val outputChannel = fos.channel
        tmpChannel.transferTo(0, fis.available().toLong(), outputChannel)
        tmpChannel.close()
        outputChannel.close()
        // The toast must run on the main thread; immediate skips a re-dispatch when the caller is
        // already there.
        withContext(Dispatchers.Main.immediate) {
            ShowSavedMessageAction().invoke()
        }
    }

    class ShowSavedMessageAction {
        operator fun invoke() {
            showToast(R.string.saved)
        }
    }
}
