package app.util

import android.content.res.Resources

/** This many dp in pixels, at the display's density. */
val Float.dp: Float get() = this * Resources.getSystem().displayMetrics.density

/** This many dp in whole pixels, rounded. */
val Int.dp: Int get() = Math.round(this.toFloat().dp)

/** Sets the given outer margins of this view, e.g. to keep it clear of the system bars; null ones stay. */
fun android.view.View.applyInsets(top: Int? = null, bottom: Int? = null) {
    val params = layoutParams as android.view.ViewGroup.MarginLayoutParams
    top?.let { params.topMargin = it }
    bottom?.let { params.bottomMargin = it }
    layoutParams = params
}

/** Lays this view out again, e.g. after a text in it changed its size. */
fun android.view.View.refresh() = requestLayout()
