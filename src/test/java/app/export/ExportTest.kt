/*
 * Tests each export format on Robolectric over the data opened by StandInPhone, driving the
 * exporters in the same order of calls as the export sheet. The export helper creates an exporter
 * from a factory and format, and sets its items and any options. For a sequential exporter it
 * counts the items first, then creates the export file and writes it. The listener records only
 * the total and completion events, in order, into progress. Small helpers read zip entries as
 * text, copy an entry to a temp file, and return SQL rows as strings joined with "|". One test
 * also imports a WBK archive back into the phone's database, and another checks the size estimate
 * the resource export computes.
 */
package app.export

import android.database.sqlite.SQLiteDatabase
import app.cache.ConversationCache
import app.cache.ContactCache
import app.environment.Environment
import app.export.MessageExporter.ExportFormat
import app.export.MessageExporter.ExporterFactory
import app.model.Chat
import app.service.ServiceLocator
import app.wbk.importer.IWbkImporterListener
import app.wbk.importer.WbkImporter
import app.ui.DateUtils
import device.StandInPhone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile

/** Each export format as the export sheet runs it, over the stand-in phone. */
@RunWith(RobolectricTestRunner::class)
class ExportTest {

    /**
     * Only totals and completion are recorded, so a full run of the listener yields exactly
     * ["total N", "complete"].
     */
    private val progress = mutableListOf<String>()

    private val listener = object : MessageExporter.ExportListener {
        override fun onTotal(total: Int) { progress += "total $total" }
        // Per-item progress is ignored so that the recorded list does not depend on how many steps
        // an exporter reports.
        override fun onProgress(finished: Int) {}
        override fun onComplete() { progress += "complete" }
    }

    @Before
    fun setUp() {
        // The Environment is opened on the StandInPhone data before each test, which is what
        // requireAccount and the caches read from.
        StandInPhone.open(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Releasing the environment after each test keeps one test's account and database from
        // leaking into the next.
        Environment.instance.release()
    }

    /**
     * getValue throws if an id is not among the cached conversations, so a typo in a chat id fails
     * fast.
     */
    private fun chats(vararg ids: String): List<Chat> = ids.map { ServiceLocator.get<ConversationCache>().entries.getValue(it) }

    // The export sheet's calls: the factory's exporter for the format, its items, the index step
    // of a sequential exporter, the export file and the export itself.
    private fun <T> export(factory: ExporterFactory<T>, format: ExportFormat, items: List<T>, options: (MessageExporter<T>) -> Unit = {}): File = runBlocking {
        // The cast is unchecked: the factory's element type is trusted to match T.
        @Suppress("UNCHECKED_CAST")
        val exporter = factory.createExporter(format) as MessageExporter<T>
        // Items are set before the options callback runs, so options that depend on the items can
        // see them.
        exporter.items = items
        options(exporter)
        // Only sequential exporters get the counting step. For the others, export is called
        // without it.
        if (exporter.isSequential) exporter.countItems()
        // The file is created first and then written through a new stream, and the file itself is
        // returned for the test to read.
        exporter.createExportFile().also { exporter.export(FileOutputStream(it), listener) }
    }

    /**
     * If the entry is missing, the error lists every entry name in the zip, which makes a wrong
     * path easy to spot.
     */
    private fun ZipFile.text(name: String) = getInputStream(getEntry(name) ?: throw AssertionError("no $name in ${entries().toList().map { it.name }}")).reader().readText()

    /**
     * Timestamps are formatted the way the exporters format them, so expected strings match
     * whatever time zone the test runs in.
     */
    private fun ts(millis: Long) = DateUtils.formatTimestamp(millis)

    // A zip entry written to a file of its own, e.g. a database to open.
    private fun ZipFile.extract(name: String) = File.createTempFile("entry", null).also { out ->
        getInputStream(getEntry(name)).use { it.copyTo(out.outputStream()) }
    }

    /**
     * Each row becomes its columns joined with "|", and a null column becomes an empty string. For
     * example, a message with no imgPath reads "90002|".
     */
    private fun rows(database: File, sql: String) = SQLiteDatabase.openDatabase(database.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { c.getString(it) ?: "" } else null }.toList() }
    }

    @Test
    fun plainTextOfTwoChatsIsOneFileEachByTheDefaultTemplate() {
        // Two chats give one text entry each, named "name(id).txt". wxid_otto has no display name,
        // so its id appears twice in its entry name.
        val file = export(ExporterFactory.ChatRecordsFactory.INSTANCE, ExportFormat.PlainTextFormat.INSTANCE, chats("wxid_alice", "wxid_otto"))
        ZipFile(file).use { zip ->
            assertEquals(setOf("Alice(wxid_alice).txt", "wxid_otto(wxid_otto).txt"), zip.entries().toList().map { it.name }.toSet())
            val alice = zip.text("Alice(wxid_alice).txt")
            assertTrue(alice, alice.startsWith("Chat records of Alice (wxid_alice)\n"))
            // The range runs from the first to the last message, and the count is 3.
            assertTrue(alice, alice.contains("From ${ts(1700000000000)} to ${ts(1700000400000)}, 3 messages\n\n"))
            assertTrue(alice, alice.endsWith(
                "(1) <Alice> ${ts(1700000000000)} \nHello\n\n(2) <Stand-in> ${ts(1700000060000)} \nHi Alice\n\n(3) <Alice> ${ts(1700000400000)} \n[Image]\n\n"))
            assertTrue(zip.text("wxid_otto(wxid_otto).txt").endsWith("(3) <Stand-in> ${ts(1699990660000)} \nGot it\n\n"))
        }
        // The total is 6 because each of the two chats holds 3 messages.
        assertEquals(listOf("total 6", "complete"), progress)
    }

    @Test
    fun plainTextKeepsTheTimeRangeAndTemplate() {
        val file = export(ExporterFactory.ChatRecordsFactory.INSTANCE, ExportFormat.PlainTextFormat.INSTANCE, chats("wxid_alice")) {
            it as PlainTextExporter
            // The range 1700000060000 to 1700000300000 keeps only "Hi Alice", sent at
            // 1700000060000. "Hello" at 1700000000000 and the image at 1700000400000 fall outside
            // it.
            it.timeStart.value = 1700000060000
            it.timeEnd.value = 1700000300000
            (it.getExtraOptions().single { option -> option.id == top.lanmetor.webackup.R.id.option_template } as PlainTextExporter.TemplateOption).value = "\$O \$N\$S \$T: \$C"
        }
        // A single chat comes out as a bare .txt file rather than a zip.
        assertTrue(file.name.endsWith(".txt"))
        val lines = file.readLines()
        // With only one message kept, the range line shows the same time at both ends.
        assertEquals("From ${ts(1700000060000)} to ${ts(1700000060000)}, 1 messages", lines[2])
        // The template turns $O, $N, $T and $C into number, sender, time and content. For a
        // message that was sent, $S adds nothing.
        assertEquals(listOf("", "1 Stand-in ${ts(1700000060000)}: Hi Alice"), lines.drop(3))
        // The failure mark, an unknown placeholder and a trailing $ as the template rule has them.
        assertEquals("7 Bob[Not sent] ${ts(0)}: hi \$X \$", FileNameTemplate.formatTemplate("\$O \$N\$S \$T: \$C \$X \$", 7, "Bob", 0, true, "hi"))
    }

    @Test
    fun databaseZipHoldsTheChatsRows() {
        val file = export(ExporterFactory.ChatRecordsFactory.INSTANCE, ExportFormat.DatabaseFormat.INSTANCE, chats("wxid_alice", "wxid_otto"))
        ZipFile(file).use { zip ->
            assertTrue(zip.text("readme.html").contains("Chats: Alice(wxid_alice), wxid_otto"))
            // The messages.db inside the zip holds all 3 messages of each chosen chat, and nothing
            // else is grouped out.
            assertEquals(listOf("wxid_alice|3", "wxid_otto|3"), rows(zip.extract("messages.db"), "SELECT talker, COUNT(*) FROM message GROUP BY talker"))
        }
    }

    @Test
    fun webPackageHasTheViewerDataAndMedia() {
        val file = export(ExporterFactory.ChatRecordsFactory.INSTANCE, ExportFormat.WebpackFormat.INSTANCE, chats("wxid_alice", "wxid_otto"))
        ZipFile(file).use { zip ->
            val names = zip.entries().toList().map { it.name }
            // The account's avatar is named "user_" plus the MD5 of its username plus ".png".
            val avatar = "user_" + StandInPhone.md5(StandInPhone.USERNAME) + ".png"
            assertTrue(names.toString(), names.containsAll(listOf("index.html", "How to view.html", "res/image/0123456789abcdef0123456789abcdef",
                "res/voice/msg_voice90001.mp3", "res/file/report.txt", "res/avatar/$avatar")))
            assertTrue(zip.text("index.html").contains("load('meta.js'"))
            // Alice's data file opens with a time mark at her first message's time, before that
            // message itself.
            assertTrue(zip.text("res/data/wxid_alice.js").startsWith("wpData = [\n{\"i\":4,\"t\":0,\"ts\":1700000000000},\n{\"i\":1,\"ts\":1700000000000,\"c\":\"Hello\"},\n"))
            // A time mark before a message 5 minutes or more after the one before it.
            assertTrue(zip.text("res/data/wxid_alice.js").contains("{\"i\":5,\"t\":0,\"ts\":1700000400000},\n{\"i\":3,"))
            // A voice message refers to its resource by the MP3 name it is exported under.
            assertTrue(zip.text("res/data/wxid_otto.js").contains("{\"i\":90001,\"t\":2,\"ts\":1699990000000,\"r\":\"msg_voice90001.mp3\"}"))
            val meta = zip.text("res/data/meta.js")
            assertTrue(meta, meta.startsWith("wpData = {") && meta.contains("\"myName\":\"Stand-in\",\"myAvatar\":\"$avatar\""))
            // Alice's entry in the metadata has a null avatar, and her message count is 3.
            assertTrue(meta, meta.contains("{\"name\":\"Alice\",\"id\":\"wxid_alice\",\"avatar\":null,\"msgCount\":3}"))
        }
    }

    @Test
    fun wbkArchiveOfTwoChatsImportsBack() {
        val file = export(ExporterFactory.ChatRecordsFactory.INSTANCE, ExportFormat.WbkFormat.INSTANCE, chats("wxid_alice", "wxid_otto"))
        val account = Environment.instance.requireAccount()
        ZipFile(file).use { zip ->
            val image = "wxid_alice/image/0123456789abcdef0123456789abcdef"
            // The archive keeps media under each chat id, image thumbnails with a th_ prefix,
            // voice in its original .amr form, and the account's own avatar under wxid_standin.
            assertTrue(zip.entries().toList().map { it.name }.containsAll(listOf("metadata.json", "messages.db", image, "wxid_alice/image/th_0123456789abcdef0123456789abcdef",
                "wxid_otto/voice/msg_voice90001.amr", "wxid_otto/file/report.txt", "wxid_standin/avatar/user_" + StandInPhone.md5(StandInPhone.USERNAME) + ".png")))
        }
        // Gone from the phone, wxid_otto's chat and voice come back from the archive.
        SQLiteDatabase.openDatabase(account.dbPath, null, SQLiteDatabase.OPEN_READWRITE).use {
            // Removing the messages and the conversation row means that whatever comes back must
            // come from the archive.
            it.execSQL("DELETE FROM message WHERE talker = 'wxid_otto'")
            it.execSQL("DELETE FROM rconversation WHERE username = 'wxid_otto'")
        }
        // The voice file's path is nested under the first two and the next two hex characters of
        // the MD5 of "voice90001".
        val voice = StandInPhone.md5("voice90001").let { File(account.storage.voiceDir, "${it.substring(0, 2)}/${it.substring(2, 4)}/msg_voice90001.amr") }
        voice.delete()
        // An IActivityManager whose every call returns null is registered as the "activity"
        // service, so the import's activity manager calls get an answer under Robolectric.
        val activityManager = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(android.app.IActivityManager::class.java)) { _, _, _ -> null }
        org.robolectric.shadows.ShadowServiceManager.addBinderService("activity", android.app.IActivityManager::class.java, activityManager as android.app.IActivityManager)
        // The importer is given the account and the path of the mapping file in the environment's
        // temp directory.
        val importer = WbkImporter.Companion.getRemoteImporter(account, File(Environment.tempDir, Environment.MAPPING_FILE).path)
        importer.openWbkFile(file.path)
        val done = CountDownLatch(1)
        // error starts non-null. A run that is cancelled, and so never reaches onFinished or
        // onError, still fails the null check below.
        var error: String? = "unfinished"
        importer.doImport(object : IWbkImporterListener.Stub() {
            override fun onCountChanged(totalCount: Int) {}
            override fun onProgress(progress: Int) {}
            override fun onCancelled() = done.countDown()
            override fun onError(errMsg: String?) { error = errMsg; done.countDown() }
            override fun onFinished() { error = null; done.countDown() }
        })
        // The import runs on its own, so the test waits up to 20 s for the first of the three
        // ending callbacks.
        assertTrue(done.await(20, TimeUnit.SECONDS))
        importer.close()
        assertEquals(null, error)
        // All three of wxid_otto's messages return in time order, and only the voice message 90001
        // has an imgPath.
        assertEquals(listOf("90001|voice90001", "90002|", "90003|"), rows(File(account.dbPath), "SELECT msgSvrId, imgPath FROM message WHERE talker = 'wxid_otto' ORDER BY createTime"))
        assertEquals(listOf("wxid_otto"), rows(File(account.dbPath), "SELECT username FROM rconversation WHERE username = 'wxid_otto'"))
        assertTrue(voice.exists())
    }

    @Test
    fun resourcesZipHasImagesVoiceAsMp3AndFiles() {
        val file = export(ExporterFactory.ChatRecordsFactory.INSTANCE, ExportFormat.ResourceFormat.INSTANCE, chats("wxid_alice", "wxid_otto"))
        ZipFile(file).use { zip ->
            val voice = "wxid_otto(wxid_otto)/voice/(1)${ts(1699990000000)}.mp3"
            // Each resource is named by its number and time under a folder for its type. The image
            // is saved as .jpg and the voice as .mp3, and each chat has one resource of each kind
            // it holds.
            assertEquals(setOf("Alice(wxid_alice)/image/(1)${ts(1700000400000)}.jpg", voice, "wxid_otto(wxid_otto)/file/report.txt"),
                zip.entries().toList().map { it.name }.toSet())
            // The image entry holds the phone's file bytes unchanged.
            assertEquals("image 0123456789abcdef0123456789abcdef", zip.text("Alice(wxid_alice)/image/(1)${ts(1700000400000)}.jpg"))
            // 50 SILK frames of 20 ms give 39 MP3 frames of 26 ms.
            val mp3 = zip.getInputStream(zip.getEntry(voice)).readBytes()
            // 39 frames of 417 bytes each make 16263 bytes.
            assertEquals(39 * 417, mp3.size)
            // 0xFF 0xFB is the sync and header start of an MPEG-1 Layer III frame without CRC.
            assertEquals(listOf(0xFF, 0xFB), mp3.take(2).map { it.toInt() and 0xFF })
        }
        // The total is 3, one for each resource: Alice's image and wxid_otto's voice and file.
        assertEquals("total 3", progress.first())
    }

    @Test
    fun voiceThatIsNotSilkFailsTheExport() {
        val voice = StandInPhone.md5("voice90001")
        // The voice file is overwritten with text so that decoding it fails.
        File(Environment.instance.requireAccount().storage.voiceDir, "${voice.substring(0, 2)}/${voice.substring(2, 4)}/msg_voice90001.amr").writeText("not silk")
        val failure = runCatching { export(ExporterFactory.ChatRecordsFactory.INSTANCE, ExportFormat.ResourceFormat.INSTANCE, chats("wxid_otto")) }.exceptionOrNull()
        // A decoding failure stops the export, and the exception message names the voice file.
        assertEquals("error decoding voice90001: 1", failure?.message)
    }

    @Test
    fun resourceScanSizesAndTheChatsTypeChoices() = runBlocking {
        val exporter = ExporterFactory.ChatRecordsFactory.INSTANCE.createExporter(ExportFormat.ResourceFormat.INSTANCE) as ResourceExporter
        exporter.items = chats("wxid_alice", "wxid_otto")
        // The sizes must be calculated before getOccupations is read, and the non-null assertion
        // on it depends on that order.
        exporter.calculateOccupations()
        // items[1] is wxid_otto, the second chat given.
        val otto = exporter.getOccupations()!!.getValue(exporter.items[1] as Chat)
        // The voice's size is counted as the MP3 it becomes: ten times the SILK file.
        assertEquals(10L * (10 + 50 * 12), otto.getSize(DataType.VoiceType.INSTANCE))
        // Counts are kept by type code, and a type the chat has none of still appears with a count
        // of 0.
        assertEquals(mapOf(7 to 1, 5 to 1, 1 to 0, 3 to 0), otto.countMap)
        val choice = exporter.getExtraOptions().last().value as ResourceExportConfiguration
        // Leaving out wxid_otto's voice cuts the count from 3 resources to 2.
        choice.addExclusion("wxid_otto", DataType.VoiceType.INSTANCE)
        assertEquals(2L, exporter.countItems())
        // A new time range is estimated afresh, and so again the second time.
        exporter.timeStart.value = 1700000000000
        // The two estimates for the same range must agree.
        assertEquals(exporter.estimateSize(), exporter.estimateSize())
    }

    @Test
    fun contactsAsTextCsvAndDatabase() {
        // The !! makes a contact missing from the cache fail at once.
        val contacts = listOf("wxid_alice", "123@chatroom").map { ServiceLocator.get<ContactCache>().get(it)!! }
        val text = export(ExporterFactory.ContactsFactory.INSTANCE, ExportFormat.ContactTextFormat.INSTANCE, contacts).readText()
        assertTrue(text, text.startsWith("Contacts of Stand-in(wxid_standin)\n"))
        // Each contact gets a number and its type code in brackets. Only fields that have a value
        // are printed, and a group shows its member count.
        assertTrue(text, text.endsWith("\n\n1. [1] Alice\nID: wxid_alice\nNickname: Alice\nAlias: alice\nRemark: Alice A.\n\n2. [4] Group\nID: 123@chatroom\nNickname: Group\nMembers: 3\n"))
        ZipFile(export(ExporterFactory.ContactsFactory.INSTANCE, ExportFormat.CsvFormat.INSTANCE, contacts)).use { zip ->
            assertEquals("No.,Type,Id,Alias,Nickname,Remark,Region,Phone numbers,Bio\n1,1,wxid_alice,alice,Alice,Alice A.,,,", zip.text("Contacts.csv"))
            assertEquals("No.,Type,Id,Nickname,Remark,Owner,Members,Description,Announcement\n1,4,123@chatroom,Group,,wxid_alice,3,,", zip.text("Group.csv"))
            assertTrue(zip.text("Notices.txt").contains("UTF-8"))
        }
        ZipFile(export(ExporterFactory.ContactsFactory.INSTANCE, ExportFormat.DatabaseFormat.INSTANCE, contacts)).use { zip ->
            val database = zip.extract("contacts.db")
            // Contacts come out in the order they were given, one row each.
            assertEquals(listOf("wxid_alice|Alice", "123@chatroom|Group"), rows(database, "SELECT username, nickname FROM rcontact"))
            // Only the group gets a chatroom row, which holds its owner's id.
            assertEquals(listOf("123@chatroom|wxid_alice"), rows(database, "SELECT chatroomname, roomowner FROM chatroom"))
        }
    }

    @Test
    fun decryptedCopyOpensAsAPlainDatabase() {
        // The database factory takes the account's open database as its only item.
        val file = export(ExporterFactory.DatabaseFactory.INSTANCE, ExportFormat.ClearTextFileFormat.INSTANCE, listOf(Environment.instance.requireDatabase()))
        ZipFile(file).use { zip ->
            assertTrue(zip.text("readme.html").contains("Stand-in(wxid_standin)"))
            val copy = zip.extract("EnMicroMsg.db")
            // All four named contacts are in the copy, which therefore opens and reads without a
            // key.
            assertEquals(listOf("4"), rows(copy, "SELECT COUNT(*) FROM rcontact WHERE username IN ('wxid_standin', 'wxid_alice', 'wxid_bob', '123@chatroom')"))
            assertEquals(listOf("Hello"), rows(copy, "SELECT content FROM message WHERE msgId = 1"))
        }
    }
}
