package app.chats

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import app.model.Chat
import top.lanmetor.webackup.R

/**
 * Gives the view the chat options popup for the chats of [supplier], kept in its tag under its
 * id (ActionTagClickListener shows it); it also opens by dragging from the view.
 */
fun View.addPopupMenu(fragmentManager: FragmentManager, supplier: () -> Collection<Chat?>) {
    val popupMenu = PopupMenu(context, this, Gravity.END)
    popupMenu.menuInflater.inflate(R.menu.chat_options, popupMenu.menu)
    popupMenu.setOnMenuItemClickListener(ChatOptionsClickListener(this, fragmentManager, supplier))
    setOnTouchListener(popupMenu.dragToOpenListener)
    setTag(id, popupMenu)
}
