package main

import android.widget.Toast
import androidx.lifecycle.Observer
import app.util.toast
import top.lanmetor.webackup.ui.MainActivity

/** One-shot events of the main screen: 0 deep link host, 1 message, 2 restart. */
class EventObserver(private val activity: MainActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value == null) return
        when (kind) {
            // A deep link leads to the Mine page, where the purchase is.
            0 -> {
                activity.viewModel.intentHost.value = null
                activity.binding.viewPager.setCurrentItem(2, false)
            }
            1 -> {
                activity.viewModel.event.value = null
                toast(Toast.LENGTH_SHORT, value)
            }
            2 -> if (value == true) {
                activity.viewModel.restart.value = false
                activity.recreate()
            }
        }
    }
}
