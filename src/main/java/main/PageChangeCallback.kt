package main

import androidx.viewpager2.widget.ViewPager2
import top.lanmetor.webackup.ui.MainActivity

/** Checks the bottom bar's item of the page the pager shows. */
class PageChangeCallback(private val activity: MainActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.binding.realNavigationBar.menu.getItem(position).isChecked = true
    }
}
