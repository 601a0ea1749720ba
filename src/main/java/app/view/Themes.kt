package app.view

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** The resource id the theme gives [attr], e.g. the colour resource of R.attr.colorSurface; 0 when it is a literal. */
fun Context.resolveThemeColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}
