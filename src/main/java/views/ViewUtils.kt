package views

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.stats.StatItem
import app.util.applyInsets
import app.util.dp
import cancellable.AppContext
import top.lanmetor.webackup.R

/** Helpers of the statistics pages. */
object ViewUtils {

    /**
     * A count of the chat and its two sides: with [titleRes] -1 the formatted total is the title,
     * else it is the details under that title; the account's and the chat's counts follow, with
     * their share of the total when [showPercent]. Every value is "..." when [hideDetails].
     */
    @JvmStatic
    fun createCountItem(
        @DrawableRes icon: Int, @StringRes titleRes: Int, @StringRes format: Int,
        total: Number, sent: Number, received: Number, showPercent: Boolean, hideDetails: Boolean,
    ): StatItem {
        fun text(count: Number) =
            AppContext.getString(format, if (hideDetails) "..." else if (count is Float) "%.1f".format(count) else count)
        fun value(count: Number): String {
            if (hideDetails || !showPercent) return text(count)
            val share = if (total.toDouble() == 0.0) 0f else (count.toDouble() * 100 / total.toDouble()).toFloat()
            return text(count) + " (" + AppContext.getString(R.string.format_percent, share) + ")"
        }
        val totalText = text(total)
        return if (titleRes == -1) StatItem(icon, totalText, null, value(sent), value(received))
        else StatItem(icon, AppContext.get().getText(titleRes), totalText, value(sent), value(received))
    }

    /** The account's and the chat's values under a title, e.g. their average reply times. */
    @JvmStatic
    fun createDurationItem(
        @DrawableRes icon: Int, @StringRes titleRes: Int, @StringRes format: Int,
        mine: Any, theirs: Any, hideDetails: Boolean,
    ) = StatItem(
        icon, AppContext.get().getText(titleRes), null,
        AppContext.getString(format, if (hideDetails) "..." else mine),
        AppContext.getString(format, if (hideDetails) "..." else theirs),
    )

    /** Sets the margins given, keeping the others. */
    @JvmStatic
    fun updateMargins(view: View, topMargin: Int? = null, bottomMargin: Int? = null) =
        view.applyInsets(topMargin, bottomMargin)
}

/** This many dp in pixels. */
fun Int.toDpInt() = dp
