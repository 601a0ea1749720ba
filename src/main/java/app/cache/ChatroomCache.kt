package app.cache

import app.model.GroupInfo

/** The info of the account's group chats, by group id. */
class ChatroomCache : BaseCache<String, GroupInfo>() {
    override fun compute(key: String): GroupInfo? =
        database().query("SELECT * FROM chatroom WHERE chatroomname = ?", arrayOf(key)).use { c ->
            if (!c.moveToFirst()) return null
            GroupInfo().apply {
                ownerId = c.text("roomowner")
                // The member list is the members' ids separated by ';'.
                memberCount = c.text("memberlist")?.split(';')?.count { it.isNotEmpty() } ?: 0
                announcement = c.text("chatroomnotice")
                description = c.text("description")
            }
        }
}
