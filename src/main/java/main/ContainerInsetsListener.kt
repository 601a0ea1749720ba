package main

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/** Sizes the stand-in system navigation bar below the bottom bar to the bottom system inset. */
class ContainerInsetsListener(private val view: View) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val bottom = WindowInsetsCompat.toWindowInsetsCompat(insets, v)
            .getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        view.updateLayoutParams { height = bottom }
        return insets
    }
}
