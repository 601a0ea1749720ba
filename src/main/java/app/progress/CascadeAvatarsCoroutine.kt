/*
 * Loads the avatar of one exported account and shows it in an image view. The loading runs on the
 * IO dispatcher, and the view is set only after withContext returns, on the caller's own context.
 * A null bitmap falls back to the default avatar, and a loaded one also goes into the view model's
 * cache.
 */
package app.progress

import android.graphics.Bitmap

import app.wbk.importer.WbkMetadata

import com.google.android.material.imageview.ShapeableImageView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import top.lanmetor.webackup.R

class CascadeAvatarsCoroutine(
    private val dialog: WbkImporterDialog,
    private val metadata: WbkMetadata, private val index: Int, private val view: ShapeableImageView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = dialog.viewModel
        // index must lie within exportedTalkers, or this throws.
        val account = metadata.exportedTalkers[index]
        val bitmap = withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            (LoadAvatarCoroutine(viewModel, account, null) as suspend (CoroutineScope) -> Any?).invoke(this) as Bitmap?
        }
        if (bitmap == null) {
            view.setImageResource(R.drawable.ic_default_avatar)
        } else {
            // Reading value creates the cache on its first use.
            viewModel.avatarCache.value.put(account.id, bitmap)
            view.setImageBitmap(bitmap)
        }
    }
}
