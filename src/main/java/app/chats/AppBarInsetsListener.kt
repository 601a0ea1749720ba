/*
 * Applies the top system-bar inset as the app bar's top padding on the first insets dispatch,
 * keeping its other paddings, then unregisters itself so later dispatches change nothing.
 */
package app.chats

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout

/**
 * Pads the app bar below the system bars, once.
 */
class AppBarInsetsListener(private val layout: AppBarLayout) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View?, insets: WindowInsets?): WindowInsets {
        // The insets!! throws if the platform passes null insets.
        val systemBarInsets = WindowInsetsCompat.toWindowInsetsCompat(insets!!)
            .getInsets(WindowInsetsCompat.Type.systemBars())
        layout.setPadding(layout.paddingLeft, systemBarInsets.top, layout.paddingRight, layout.paddingBottom)
        layout.setOnApplyWindowInsetsListener(null)
        return insets
    }

}
