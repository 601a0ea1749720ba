package setup

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

/** Pads the set-up dialog's root by the system bars, as its window draws behind them. */
class RootInsetsListener(private val root: View) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val bars = WindowInsetsCompat.toWindowInsetsCompat(insets, v).getInsets(WindowInsetsCompat.Type.systemBars())
        root.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
