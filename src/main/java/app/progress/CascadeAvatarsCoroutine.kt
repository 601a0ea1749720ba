package app.progress

import backup.BackupMetadata

import com.google.android.material.imageview.ShapeableImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import top.lanmetor.webackup.R

class CascadeAvatarsCoroutine(
    private val dialog: WbkImporterDialog,
    private val metadata: BackupMetadata, private val index: Int, private val view: ShapeableImageView
) {

    suspend operator fun invoke() {
        val viewModel = dialog.viewModel
        // index must lie within accounts, or this throws.
        val account = metadata.accounts[index]
        // Loaded on IO, then the view is set back on the caller's dispatcher, which must be
        // allowed to touch views.
        val bitmap = withContext(Dispatchers.IO) {
            LoadAvatarCoroutine(viewModel, account).invoke()
        }
        // A null bitmap falls back to the default avatar.
        if (bitmap == null) {
            view.setImageResource(R.drawable.ic_default_avatar)
        } else view.setImageBitmap(bitmap)
    }
}
