/*
 * Reads every rcontact row in one pass into contacts, indexed by username in query order and
 * grouped by category. The getters trigger the read on demand, and the lock with the volatile flag
 * keeps it to a single pass across threads. Group contacts also get their chatroom info from
 * ChatroomCache.
 */
package app.cache

import app.model.ChatTypes
import app.model.ChatTypes.ChatType
import app.model.ContactExtra
import app.service.ServiceLocator

/** The account's contacts (`rcontact`), by username and by kind; read on first use. */
class ContactCache {
    @JvmField
    @Volatile
    var loaded = false

    @JvmField
    val all = LinkedHashMap<String, ChatTypes>()

    private val groups = HashMap<ChatType, MutableList<ChatTypes>>()

    @Synchronized
    fun load() {
        if (loaded) return
        val account = account()
        database().query("SELECT username, alias, conRemark, nickname, type FROM rcontact").use { c ->
            while (c.moveToNext()) {
                val contact = ContactExtra()
                contact.id = c.getString(0)
                contact.alias = c.getString(1)
                contact.remark = c.getString(2)
                contact.nickname = c.getString(3)
                contact.type = c.getInt(4)
                contact.onTypeChanged()
                contact.avatar = account.getAvatarPath(contact.id)
                if (contact.isGroup) contact.groupInfo = ServiceLocator.get<ChatroomCache>().get(contact.id)
                // A repeated username replaces the earlier entry here, but both rows are still
                // added to their category lists.
                all[contact.id] = contact
                groups.getOrPut(contact.category) { ArrayList() }.add(contact)
            }
        }
        // Set only after the cursor is drained, so a query that throws leaves it false and the
        // next call reads again.
        loaded = true
    }

    /** The contacts of one kind; a contact whose kind changes is moved by its caller. */
    @Synchronized
    fun getContactsByType(type: ChatType): MutableList<ChatTypes> {
        load()
        // Returns the stored list itself, creating an empty one for a kind with no contacts, so a
        // caller's changes land in the cache.
        return groups.getOrPut(type) { ArrayList() }
    }

    @Synchronized
    fun get(username: String): ChatTypes? {
        load()
        return all[username]
    }
}
