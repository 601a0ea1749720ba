/*
 * Builds the chat map once, on the first read of entries. It counts messages per talker in one
 * grouped query, then walks rconversation oldest first. Each chat's names, type, avatar and group
 * info are copied from ContactCache, and the preview of its newest message comes from
 * MessageCache.
 */
package app.cache

import app.model.Chat
import app.service.ServiceLocator

/** The account's chats (`rconversation`), by username, with their contact and message count. */
class ConversationCache {
    val entries: Map<String, Chat> by lazy { load() }

    private fun load(): Map<String, Chat> {
        val contacts = ServiceLocator.get<ContactCache>()
        val messages = ServiceLocator.get<MessageCache>()
        val counts = HashMap<String, Int>()
        database().query("SELECT talker, COUNT(*) FROM message GROUP BY talker").use { c ->
            while (c.moveToNext()) counts[c.getString(0)] = c.getInt(1)
        }
        val chats = LinkedHashMap<String, Chat>()
        // Oldest first, so a later chat gets a larger sort order.
        database().query("SELECT * FROM rconversation ORDER BY conversationTime ASC").use { c ->
            while (c.moveToNext()) {
                val chat = Chat()
                chat.id = c.text("username")
                contacts.get(chat.id)?.let {
                    chat.nickname = it.nickname
                    chat.alias = it.alias
                    chat.remark = it.remark
                    chat.type = it.type
                    chat.avatar = it.avatar
                    chat.groupInfo = it.groupInfo
                }
                chat.onTypeChanged()
                // A missing column or value gives 0, but text that is not a number throws
                // NumberFormatException and the whole load fails.
                chat.timestamp = c.text("conversationTime")?.toLong() ?: 0L
                chat.unreadCount = c.text("unReadCount")?.toInt() ?: 0
                chat.parentId = c.text("parentRef")
                chat.messageCount = counts[chat.id] ?: 0
                // The map's size before this chat is added, so the oldest chat gets 0, the next 1,
                // and so on.
                chat.sortOrder = chats.size
                chat.summary = messages.lastMessage(chat.id)?.preview
                chats[chat.id] = chat
            }
        }
        return chats
    }
}
