/*
 * Sets the list's top padding to the system-bar top inset plus the fragment's app bar height on
 * the first insets dispatch, then unregisters itself. The app bar height is read at dispatch time,
 * so an unmeasured bar adds 0.
 */
package app.chats

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the list below the system bars and the app bar, once.
 */
class ListInsetsListener(
    private val list: RecyclerView,
    private val fragment: ChatListFragment
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View?, insets: WindowInsets?): WindowInsets {
        val systemBarInsets = WindowInsetsCompat.toWindowInsetsCompat(insets!!)
            .getInsets(WindowInsetsCompat.Type.systemBars())
        // For example, a 24 px top inset and a 56 px app bar give a top padding of 80.
        list.setPadding(
            list.paddingLeft,
            systemBarInsets.top + fragment.binding.appBar.height,
            list.paddingRight,
            list.paddingBottom
        )
        list.setOnApplyWindowInsetsListener(null)
        return insets
    }
}
