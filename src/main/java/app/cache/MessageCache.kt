package app.cache

import app.message.BaseMessage
import app.model.MessageFactory

/** The messages of the account's chats, read from `message` as typed messages. */
class MessageCache {
    /** The chat's messages, oldest first, read as they are iterated. */
    fun queryMessages(talker: String): Sequence<BaseMessage> = sequence {
        database().query("SELECT * FROM message WHERE talker = ? ORDER BY createTime ASC", arrayOf(talker)).use { c ->
            while (c.moveToNext()) yield(MessageFactory.create(c.toValues()))
        }
    }

    /** The chat's newest message, or null when it has none. */
    fun lastMessage(talker: String): BaseMessage? =
        database().query("SELECT * FROM message WHERE talker = ? ORDER BY createTime DESC LIMIT 1", arrayOf(talker))
            .use { c -> if (c.moveToFirst()) MessageFactory.create(c.toValues()) else null }

    /** The largest message id of the chat, 0 when it has none. */
    fun getTalkerMaxMessageId(talker: String): Long =
        database().query("SELECT MAX(msgId) FROM message WHERE talker = ?", arrayOf(talker))
            .use { c -> if (c.moveToFirst()) c.getLong(0) else 0L }
}
