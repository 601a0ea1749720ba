package app.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.files.ChatAppFiles

/** Decoded avatars, by file path, read through the privileged service; null when not an image. */
class BitmapCache : BaseCache<String, Bitmap>() {
    override fun compute(key: String): Bitmap? = ChatAppFiles.openFile(key).use { BitmapFactory.decodeStream(it) }
}
