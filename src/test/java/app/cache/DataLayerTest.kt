/*
 * Checks the caches and message parsing without starting any screen. setUp builds the data from
 * StandInPhone before each test, and tearDown releases Environment after it. Between those two
 * calls, each test gets its caches from ServiceLocator and checks conversation order and
 * summaries, contacts by ChatType, and rows turned into typed messages by MessageFactory. It also
 * checks avatar loading, including the fallback drawable when an avatar file is missing.
 */
package app.cache

import android.content.ContentValues
import android.widget.ImageView
import app.environment.Environment
import app.message.AppMessage
import app.message.BaseMessage
import app.message.CallMessage
import app.model.ChatTypes.ChatType
import app.model.MessageFactory
import app.model.MessageFactory.MessageType
import app.service.ServiceLocator
import avatar.AvatarSetter
import device.StandInPhone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The caches and messages as the screens call them, over the stand-in phone. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DataLayerTest {

    @Before
    fun setUp() {
        StandInPhone.open(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        Environment.instance.release()
    }

    @Test
    fun chatsListWithNameLastMessageTimeAndCount() {
        // Sorting by sortOrder, highest first, gives the order the chat list uses. The expected
        // ids fix the group chat first and Bob last.
        val chats = ServiceLocator.get<ConversationCache>().entries.values.sortedByDescending { it.sortOrder }
        assertEquals(listOf("123@chatroom", "wxid_alice", "wxid_otto", "wxid_bob"), chats.map { it.id })
        // Index 1 is Alice, as the expected id list above shows.
        val alice = chats[1]
        assertEquals("Alice", alice.displayName.value)
        assertEquals("[Image]", alice.summary)
        assertEquals(3, alice.messageCount)
        assertEquals(1, alice.unreadCount)
        assertEquals(1700000400000L, alice.timestamp)
        // Only the first nine characters of relativeTime are compared, so the assertion ignores
        // whatever text follows them.
        assertEquals("2023-11-1", alice.relativeTime.value.substring(0, 9))
        assertEquals("hi all", chats[0].summary)
    }

    @Test
    fun contactsByKind() {
        val contacts = ServiceLocator.get<ContactCache>()
        // List equality compares element by element, so this fixes both the order of the friends
        // and their count: three named ids, then the eight built from short names.
        assertEquals(
            listOf("wxid_standin", "wxid_alice", "wxid_bob") + listOf("carol", "dave", "erin", "frank", "grace", "heidi", "ivan", "judy").map { "wxid_$it" },
            contacts.getContactsByType(ChatType.FRIEND).map { it.id })
        // single() throws unless there is exactly one joined group, so this also checks that no
        // other group is classed as joined.
        val group = contacts.getContactsByType(ChatType.JOINED_GROUP).single()
        assertEquals(3, group.extra!!.memberCount)
        assertEquals("wxid_alice", group.extra!!.ownerId)
        // An empty kind gives an empty list, and an unknown id gives null instead of throwing.
        assertEquals(emptyList<Any>(), contacts.getContactsByType(ChatType.DELETED_FRIEND))
        assertNull(contacts.get("wxid_nobody"))
    }

    @Test
    fun messageRowsBecomeTypedMessages() {
        val messages = ServiceLocator.get<MessageCache>()
        // queryMessages yields Alice's rows in order, and each preview is the content, or a label
        // such as [Image] for media rows.
        assertEquals(listOf("Hello", "Hi Alice", "[Image]"), messages.queryMessages("wxid_alice").map { it.preview }.toList())
        // The highest message id for Alice is 3, which matches her three rows above.
        assertEquals(3L, messages.getTalkerMaxMessageId("wxid_alice"))
        val group = messages.queryMessages("123@chatroom").single()
        assertEquals("wxid_bob", group.talker)
        assertEquals("hi all", group.content)
        assertEquals("Bob", group.name)
    }

    /**
     * Builds one received row (isSend 0) from Alice with a fixed msgId of 9, so each case below
     * varies only type, content and lvbuffer. Putting a null lvbuffer stores an SQL NULL in the
     * ContentValues.
     */
    private fun row(type: Int, content: String, lvbuffer: ByteArray? = null): BaseMessage = MessageFactory.create(
        ContentValues().apply {
            put("msgId", 9L)
            put("type", type)
            put("isSend", 0)
            put("talker", "wxid_alice")
            put("content", content)
            put("lvbuffer", lvbuffer)
        })

    @Test
    fun appCallAndSystemRowsGetTheirPreviews() {
        // A type 49 row is read as XML, and its inner type decides the kind: 5 gives SHARED_URL
        // with url taken from the url tag. The preview joins a link label, a name looked up from
        // appid in parentheses, the title and the description, one per line.
        val link = row(49, "<msg><appmsg appid=\"wx1\"><title>T</title><des>D</des><type>5</type><url>u</url></appmsg></msg>")
        assertEquals(MessageType.SHARED_URL, link.type)
        assertEquals("u", (link as AppMessage).url)
        assertEquals("[Link] (Reader)\nT\nD", link.preview)
        // Inner type 6 gives FILE, and the description becomes totallen formatted as a file size:
        // 2048 goes through Formatter.formatFileSize for the current locale.
        val file = row(49, "<msg><appmsg><title>a.pdf</title><des>doc</des><type>6</type><url></url><totallen>2048</totallen></appmsg></msg>")
        assertEquals(MessageType.FILE, file.type)
        assertEquals(android.text.format.Formatter.formatFileSize(RuntimeEnvironment.getApplication(), 2048), (file as AppMessage).description)
        // Indented as the chat app writes it: the whitespace between the tags fills no field.
        val indented = row(49, "<msg>\n <appmsg>\n  <title>a.pdf</title>\n  <des>doc</des>\n  <type>6</type>\n  <url></url>\n  <totallen>2048</totallen>\n </appmsg>\n</msg>")
        assertEquals(file.description, (indented as AppMessage).description)
        // lvbuffer: '{', string "", int 0, string "Call 00:05", '}'.
        val lv = byteArrayOf('{'.code.toByte(), 0, 0, 0, 0, 0, 0, 0, 10) + "Call 00:05".toByteArray() + '}'.code.toByte()
        // For type 50, the title comes from the string fields in lvbuffer, not from content.
        val call = row(50, "voip_content_voice", lv)
        assertEquals(MessageType.VOICE_CALL, call.type)
        assertEquals("Call 00:05", (call as CallMessage).title)
        // The system row's preview is its own content. A type 34 row previews as [Voice] even
        // though its content is empty.
        assertEquals("Alice joined", row(10000, "Alice joined").preview)
        assertEquals("[Voice]", row(34, "").preview)
    }

    @Test
    fun avatarsLoadOrFallBack() = runBlocking {
        // requireAccount gives the opened account, whose avatar paths both BitmapCache and
        // AvatarSetter read.
        val account = Environment.instance.requireAccount()
        val path = account.getAvatarPath("wxid_alice")
        // Writes a 4x4 PNG at Alice's avatar path, creating its folders first, so BitmapCache has
        // a real image file to decode.
        File(path).apply { parentFile!!.mkdirs() }.outputStream().use {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        assertNotNull(ServiceLocator.get<BitmapCache>().get(path))
        val view = ImageView(RuntimeEnvironment.getApplication())
        // No file exists for wxid_nobody, so setAvatar must fall back to ic_default_avatar.
        // shadowOf tells which resource the view's drawable was created from.
        AvatarSetter(view, account.getAvatarPath("wxid_nobody")).setAvatar()
        assertEquals(
            top.lanmetor.webackup.R.drawable.ic_default_avatar,
            shadowOf(view.drawable).createdFromResId)
    }
}
