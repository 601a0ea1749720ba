package app.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decoded avatars, by file path; null when the file is missing or not an image. */
class BitmapCache : BaseCache<String, Bitmap>() {
    override fun compute(key: String): Bitmap? = BitmapFactory.decodeFile(key)
}
