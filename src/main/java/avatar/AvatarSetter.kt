/*
 * Loads the bitmap for avatarUrl from the BitmapCache found through ServiceLocator on the IO
 * dispatcher, then sets it on the view back in the caller's context; a thrown exception or a null
 * bitmap shows the default avatar instead.
 */
package avatar

import android.widget.ImageView
import app.cache.BitmapCache
import app.service.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.lanmetor.webackup.R

class AvatarSetter(private val imageView: ImageView, private val avatarUrl: String) {

    suspend fun setAvatar() {
        val avatar = withContext(Dispatchers.IO) {
            runCatching {
                ServiceLocator[BitmapCache::class].get(avatarUrl)
            }.getOrNull()
        }
        avatar?.also { imageView.setImageBitmap(it) }
            ?: imageView.setImageResource(R.drawable.ic_default_avatar)
    }
}
