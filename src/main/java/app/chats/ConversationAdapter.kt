package app.chats

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemChatBinding
import app.image.loadAvatar
import app.model.Chat
import avatar.GenericViewHolder
import top.lanmetor.webackup.R

/** A rebind payload: only the rows' selection state changed. */
const val PAYLOAD_SELECTION_MODE_CHANGED = 1

/** A rebind payload: only which rows are checked changed. */
const val PAYLOAD_CHECK_STATE_CHANGED = 2

/**
 * The chat list's rows: a chat's avatar, name, last message, time and counts; a row is selected
 * while its chat is in the selection. Rows enter animated while the list is first shown.
 */
class ConversationAdapter(
    private val initializer: ViewHolderInitializer,
    private val chats: List<Chat>,
    private val fragment: ChatListFragment,
) : RecyclerView.Adapter<GenericViewHolder<ItemChatBinding>>() {

    override fun getItemCount() = chats.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GenericViewHolder(
        ItemChatBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        initializer as (GenericViewHolder<ItemChatBinding>) -> Unit,
    )

    override fun onBindViewHolder(holder: GenericViewHolder<ItemChatBinding>, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: GenericViewHolder<ItemChatBinding>, position: Int, payloads: MutableList<Any>) {
        val chat = chats[position]
        holder.itemView.isSelected = chat in fragment.chatsViewModel.selectedChats
        if (payloads.isNotEmpty()) return
        holder.binding.chatItem = chat
        holder.binding.ivAvatar.loadAvatar(fragment.viewLifecycleOwner, chat.avatar)
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = chat.relativeTime.value
        if (fragment.chatsViewModel.animateEntrance) {
            val animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.mtrl_item_ease_enter)
            animation.startOffset = (position + 30L) * position
            holder.itemView.startAnimation(animation)
            if (position == 0) holder.itemView.postDelayed(ResetFlagRunnable(fragment), 30)
        }
    }
}
