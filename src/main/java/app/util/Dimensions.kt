package app.util

import android.content.res.Resources

/** This many dp in pixels, at the display's density. */
val Float.dp: Float get() = this * Resources.getSystem().displayMetrics.density

/** This many dp in whole pixels, rounded. */
val Int.dp: Int get() = Math.round(this.toFloat().dp)
