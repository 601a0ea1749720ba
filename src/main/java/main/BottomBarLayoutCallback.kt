package main

import android.view.View
import top.lanmetor.webackup.ui.MainActivity

/** Runs once the bottom bar is laid out: its height becomes the pages' bottom list padding. */
class BottomBarLayoutCallback(private val bar: View, private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.viewModel.bottomInset.value = bar.height
    }
}
