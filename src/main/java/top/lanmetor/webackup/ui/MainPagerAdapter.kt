package top.lanmetor.webackup.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The three pages behind the bottom bar: 0 chats, 1 contacts, 2 Mine. A page whose class is not
 * in the build yet stays empty.
 */
class MainPagerAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount() = PAGES.size

    override fun createFragment(position: Int): Fragment = runCatching {
        activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, PAGES[position])
    }.getOrElse { Fragment() }

    companion object {
        val PAGES = arrayOf("app.chats.ChatListFragment", "app.indexer.ContactFragment", "app.home.PurchaseFragment")
    }
}
