/*
 * Supplies a ViewPager2 with three pages that FragmentStateAdapter creates by position when it
 * needs them. Any position other than 0 or 1 yields PurchaseFragment, so getItemCount alone
 * decides which pages can be reached.
 */
package top.lanmetor.webackup.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.chats.ChatListFragment
import app.home.PurchaseFragment
import app.indexer.ContactFragment

/** The three pages behind the bottom bar: 0 chats, 1 contacts, 2 Mine. */
class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * The pager shows only positions 0 to 2, so the else branch below is only ever reached with
     * position 2.
     */
    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ChatListFragment()
        1 -> ContactFragment()
        else -> PurchaseFragment()
    }
}
