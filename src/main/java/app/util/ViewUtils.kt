package app.util

import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.option.ItemDecoration
import app.view.resolveThemeColor

/** Small helpers shared by the app's classes. */
object ViewUtils {
    private const val TAG = "ChatBackup"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logError(message: String, error: Throwable) {
        Log.e(TAG, message, error)
    }

    /** The first group of the first match of [regex] in [text], or null. */
    @JvmStatic
    fun matchGroup(text: String, regex: String): String? = Regex(regex).find(text)?.groupValues?.get(1)

    /**
     * Draws [decoration] as a compound icon of [view] (or of its first child, for a row), in the
     * slot [position] (0 start, 1 top, 2 end, 3 bottom), [paddingEnd] from the text, moved down by
     * [paddingBottom] and [size] pixels wide. The default decoration draws nothing.
     */
    @JvmStatic
    @JvmOverloads
    fun setCompoundIcon(view: View, decoration: ItemDecoration?, position: Int = 2, paddingEnd: Int = 0, paddingBottom: Int = 0, size: Int = 48) {
        val textView = view as? TextView ?: (view as? ViewGroup)?.getChildAt(0) as? TextView ?: return
        val icon = if (decoration == null || decoration is ItemDecoration.Default) null else GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(view.context.getColor(view.context.resolveThemeColor(com.google.android.material.R.attr.colorPrimary)))
            setBounds(0, paddingBottom, size / 3, paddingBottom + size / 3)
        }
        val slots = arrayOfNulls<android.graphics.drawable.Drawable>(4).also { it[position] = icon }
        textView.setCompoundDrawablesRelative(slots[0], slots[1], slots[2], slots[3])
        textView.compoundDrawablePadding = paddingEnd
    }

    /**
     * Lets [view] keep clear of the system bars: it is padded by their insets (which it then
     * consumes), as a view that fits system windows is. Used on the content of an activity that
     * draws behind the bars.
     */
    @JvmStatic
    fun adjustForSystemBars(view: View) {
        view.fitsSystemWindows = true
        view.requestApplyInsets()
    }
}
