package app.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard shown for this view's window. */
fun View.hideIme() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/** The resource id the theme gives the attribute [attr]. */
fun Context.resolveAttr(attr: Int): Int = TypedValue().also { theme.resolveAttribute(attr, it, true) }.resourceId

fun logError(error: Throwable) = ViewUtils.logError(error.toString(), error)
