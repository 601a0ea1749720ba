/*
 * Imports a small .wbk archive into the account database that setUp builds, then undoes the
 * import, checking message rows, conversation times and attached files. setUp also installs the
 * privileged server and waits for Environment to initialize. Each test writes an archive with
 * writeWbk, opens it on the remote importer, and waits on an Events listener for each step. The
 * account database is reopened read-only for every query, so each result reflects what the
 * importer has written by then.
 */
package app.wbk.importer

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import app.environment.Environment
import app.environment.ProviderServiceManager
import device.StandInPhone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ShizukuServer
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class WbkImporterTest {

    private lateinit var app: Application
    private lateinit var accountDir: File

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // build returns the account directory whose EnMicroMsg.db the queries below read.
        accountDir = StandInPhone.build(app, File(app.cacheDir, "phone"))
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.RUNNING)
        var result: Result<Unit>? = null
        // The coroutine runs on the main dispatcher, which Robolectric's paused main looper only
        // advances while it is idled; the loop idles in 100 ms steps until initialize has
        // returned.
        CoroutineScope(Dispatchers.Main).launch { result = Environment.instance.initialize() }
        while (result == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A failed initialization throws here, so setup errors surface before any test body runs.
        result!!.getOrThrow()
    }

    @After
    fun tearDown() {
        Environment.instance.release()
        ProviderServiceManager.service = null
    }

    private class Events : IWbkImporterListener.Stub() {
        /**
         * Counted down once by whichever of finish, error or cancel arrives first, so await
         * returns on the first outcome.
         */
        val done = CountDownLatch(1)
        /**
         * -1 shows that onCountChanged was never called.
         */
        var count = -1
        var progress = 0
        var error: String? = null
        override fun onCountChanged(totalCount: Int) { count = totalCount }
        override fun onProgress(progress: Int) { this.progress = progress }
        /**
         * Cancellation is recorded as an error, so await fails on it like on any reported error.
         */
        override fun onCancelled() { error = "cancelled"; done.countDown() }
        override fun onError(errMsg: String?) { error = errMsg; done.countDown() }
        override fun onFinished() { done.countDown() }
        fun await() = apply { assertTrue(done.await(20, TimeUnit.SECONDS)); assertEquals(null, error) }
    }

    private fun accountDb() = SQLiteDatabase.openDatabase(File(accountDir, "EnMicroMsg.db").path, null, SQLiteDatabase.OPEN_READONLY)

    /**
     * moveToNext is called without checking its result, so sql must return a row; count(*) always
     * does.
     */
    private fun count(sql: String, vararg args: String) = accountDb().use { db ->
        db.rawQuery(sql, args).use { it.moveToNext(); it.getInt(0) }
    }

    private fun conversationTime(talker: String) = accountDb().use { db ->
        db.rawQuery("SELECT conversationTime FROM rconversation WHERE username = ?", arrayOf(talker)).use { it.moveToNext(); it.getLong(0) }
    }

    @Test
    fun importsAnArchiveIntoTheAccountAndUndoesIt() {
        val image = "0fedcba9876543210fedcba987654321"
        val archive = writeWbk(image)
        val before = count("SELECT count(*) FROM message")
        val account = Environment.instance.requireAccount()
        val importer = WbkImporter.Companion.getRemoteImporter(account, File(Environment.tempDir, Environment.MAPPING_FILE).path)
        importer.openWbkFile(archive.path)

        val imported = Events().also { importer.doImport(it) }.await()

        assertEquals(4, imported.count)
        // The chat app was stopped before its database was written.
        assertTrue(File(System.getenv("STANDIN_DEVICE_DIR"), "commands.log").readText().contains("am force-stop com.tencent.mm"))
        assertEquals(before + 3, count("SELECT count(*) FROM message"))
        // Alice's conversation takes the time of her newest imported message, which writeWbk
        // inserts at 1700003000000.
        assertEquals(1700003000000, conversationTime("wxid_alice"))
        assertEquals(2, count("SELECT count(*) FROM message WHERE talker = ?", "wxid_carol"))
        assertEquals(1, count("SELECT count(*) FROM rconversation WHERE username = ?", "wxid_carol"))
        // getFilePath maps the image name to where the account keeps it; the archive's
        // wxid_carol/image entry is expected to land there.
        val imageFile = File(account.getFilePath(image))
        assertTrue(imageFile.path, imageFile.exists())

        // The undo is checked against the same figures: message count, Alice's earlier
        // conversation time, Carol's removed conversation and the deleted image.
        val undone = Events().also { importer.undoImport(null, it) }.await()

        assertEquals(6, undone.count)
        assertEquals(before, count("SELECT count(*) FROM message"))
        assertEquals(1700000400000, conversationTime("wxid_alice"))
        assertEquals(0, count("SELECT count(*) FROM rconversation WHERE username = ?", "wxid_carol"))
        assertFalse(imageFile.exists())
        importer.close()
    }

    @Test
    fun aChatWhoseImportedMessagesAreOlderKeepsItsConversation() {
        // Bob's imported message is older than his conversation on the phone; Alice's are newer.
        val archive = writeWbk("0fedcba9876543210fedcba987654321",
            "INSERT INTO message VALUES (5, 7001, 1, 2, 0, 1697000000000, 'wxid_bob', 'Old note', NULL, NULL)",
            "INSERT INTO rconversation VALUES ('wxid_bob', 1697000000000, 1, 0, NULL, 'Old note')")
        val importer = WbkImporter.Companion.getRemoteImporter(Environment.instance.requireAccount(), File(Environment.tempDir, Environment.MAPPING_FILE).path)
        importer.openWbkFile(archive.path)

        Events().also { importer.doImport(it) }.await()

        // Bob's row from the archive is older than his conversation time on the phone, so that
        // time stays instead of moving back to 1697000000000.
        assertEquals(1697486400000, conversationTime("wxid_bob"))
        assertEquals(1700003000000, conversationTime("wxid_alice"))
        importer.close()
    }

    // A .wbk as the importer reads it: metadata.json, messages.db and <talker>/<type>/<name> files.
    private fun writeWbk(image: String, vararg extraRows: String): File {
        // Any earlier file is deleted first, because the CREATE TABLE statements below fail on
        // tables that already exist.
        val db = File(app.cacheDir, "source.db").apply { delete() }
        SQLiteDatabase.openOrCreateDatabase(db, null).use {
            it.execSQL("CREATE TABLE message (msgId INTEGER PRIMARY KEY AUTOINCREMENT, msgSvrId INTEGER, type INTEGER, status INTEGER, isSend INTEGER, createTime INTEGER, talker TEXT, content TEXT, imgPath TEXT, lvbuffer BLOB)")
            it.execSQL("CREATE TABLE rconversation (username TEXT PRIMARY KEY, conversationTime INTEGER, msgCount INTEGER, unReadCount INTEGER, parentRef TEXT, content TEXT)")
            it.execSQL("INSERT INTO message VALUES (1, 1001, 1, 2, 0, 1700000000000, 'wxid_alice', 'Hello', NULL, NULL)")
            it.execSQL("INSERT INTO message VALUES (2, 5001, 1, 2, 0, 1700001000000, 'wxid_carol', 'Hi from Carol', NULL, NULL)")
            // The image row points at a thumbnail named th_ plus the image name, which ties it to
            // the zip entry under wxid_carol/image.
            it.execSQL("INSERT INTO message VALUES (3, 5002, 3, 2, 0, 1700001060000, 'wxid_carol', NULL, 'THUMBNAIL_DIRPATH://th_$image', NULL)")
            it.execSQL("INSERT INTO message VALUES (4, 1005, 1, 2, 0, 1700003000000, 'wxid_alice', 'Back again', NULL, NULL)")
            it.execSQL("INSERT INTO rconversation VALUES ('wxid_carol', 1700001060000, 2, 0, NULL, '[Image]')")
            it.execSQL("INSERT INTO rconversation VALUES ('wxid_alice', 1700003000000, 5, 0, NULL, 'Back again')")
            // Extra rows run after the base rows, so their ids must not clash with 1 to 4.
            extraRows.forEach(it::execSQL)
        }
        // Computed after the use block has closed the database, so the checksum and rawSize
        // describe the finished file that is zipped below.
        val checksum = WbkMetadata.Companion.crcMd5(db.inputStream())
        val metadata = """{"ownerUin":"${StandInPhone.UIN}","owner":{"name":"Stand-in","id":"${StandInPhone.USERNAME}","avatar":null},
            "exportedTalkers":[{"name":"Carol","id":"wxid_carol","avatar":null,"msgCount":2,"occupation":{"countMap":{"1":1}}},
            {"name":"Alice","id":"wxid_alice","avatar":null,"msgCount":1}],
            "versionInfo":{"exporterVersion":1,"victimVersionName":"8.0.0","victimVersionCode":2000},
            "rawSize":${db.length()},"exportTimestamp":1700002000000,"checksum":"$checksum"}"""
        val archive = File(app.cacheDir, "carol.wbk")
        ZipOutputStream(archive.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("metadata.json")); zip.write(metadata.toByteArray())
            zip.putNextEntry(ZipEntry("messages.db")); db.inputStream().use { it.copyTo(zip) }
            // Carol's image goes under talker/type/name; its content is only a few bytes, because
            // the test checks only that the file appears and disappears.
            zip.putNextEntry(ZipEntry("wxid_carol/image/$image")); zip.write("image".toByteArray())
        }
        return archive
    }
}
