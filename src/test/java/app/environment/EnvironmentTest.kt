/*
 * Tests Environment.instance.initialize() on Robolectric against a phone built by StandInPhone and
 * a ShizukuServer installed in one of several modes. When the server is running, it checks the
 * bound service, the account, the mapping and the opened database. It also checks the three
 * failures that come from a missing chat app, a dead binder or no answer. Every test starts with
 * ProviderServiceManager.service cleared and ends by releasing the environment, so tests do not
 * share a binding. A last test sends database calls through the RemoteDatabase proxy, including
 * transaction calls that come from another thread.
 */
package app.environment

import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import app.files.ChatAppFiles
import app.remotedb.LocalRemoteDatabase
import app.remotedb.RemoteDatabase
import device.StandInPhone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.concurrent.thread
import net.sqlcipher.database.SQLiteDatabase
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
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class EnvironmentTest {

    /**
     * This is set in setUp before any test reads it.
     */
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Clearing the shared service first means initialize() must bind again, instead of reusing
        // a service from an earlier test.
        ProviderServiceManager.service = null
    }

    @After
    fun tearDown() {
        // Releasing the singleton lets the next test's initialize() start with no account or
        // database left open.
        Environment.instance.release()
        ProviderServiceManager.service = null
    }

    // Runs initialize() on the main thread as the setup check does, letting the main looper and
    // its clock run until it returns.
    private fun initialize(): Result<Unit> {
        // This stays null until the coroutine finishes, which is how the loop below knows
        // initialize() has returned.
        var result: Result<Unit>? = null
        // Dispatchers.Main runs on Robolectric's main looper, so the coroutine only makes progress
        // while the loop below idles that looper.
        CoroutineScope(Dispatchers.Main).launch { result = Environment.instance.initialize() }
        // There are up to 400 rounds. Each round advances the looper clock by 100 ms, for up to 40
        // s of looper time. Each round also sleeps 5 ms of real time, about 2 s in all, so that
        // work on other threads can answer.
        repeat(400) {
            if (result != null) return result!!
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        // If no result arrives within the 400 rounds, the test fails with this error instead of
        // hanging.
        throw AssertionError("initialize() did not return")
    }

    @Test
    fun initializeBindsTheServiceAndOpensTheAccountsDatabase() {
        // The account directory returned here is what account.accountDir and the listed file names
        // are compared against.
        val accountDir = StandInPhone.build(app, File(app.cacheDir, "phone"))
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.RUNNING)

        initialize().getOrThrow()

        val environment = Environment.instance
        assertTrue(ProviderServiceManager.service is ProviderService)
        val account = environment.requireAccount()
        assertEquals(StandInPhone.UIN, account.uin)
        assertEquals(StandInPhone.USERNAME, account.id)
        assertEquals(accountDir.path, account.accountDir.value)
        // The expected short hash is the first 7 hex characters of the MD5 of the device id
        // followed by the UIN.
        assertEquals(StandInPhone.md5(StandInPhone.DEVICE_ID + StandInPhone.UIN).substring(0, 7), account.shortHash)
        assertEquals(2000L, environment.getVictimInfo().getVersionCode())
        // Slot 700 of the user mapping is expected to point at image2 inside the account
        // directory.
        assertEquals("$accountDir/image2", environment.getUserMapping().slot700)
        // wxid_alice has 3 messages in the phone's database, and the one with the lowest msgId
        // reads "Hello".
        environment.database.query("SELECT content FROM message WHERE talker = ? ORDER BY msgId", arrayOf<Any>("wxid_alice")).use {
            assertEquals(3, it.count)
            assertTrue(it.moveToFirst())
            assertEquals("Hello", it.getString(0))
        }
        // The files are listed through the bound service, so this also checks that calls through
        // the service reach the phone's account directory.
        val names = ProviderServiceManager.listFiles(accountDir.path).map { it.name }
        assertTrue(names.containsAll(listOf("EnMicroMsg.db", "avatar")))
        assertTrue(ChatAppFiles.fileExists(account.getAvatarPath(StandInPhone.USERNAME)))
        // An avatar path for a user that has no file must report false rather than throw.
        assertFalse(ChatAppFiles.fileExists(account.getAvatarPath("wxid_nobody")))
    }

    @Test
    fun missingChatAppFailsWithNameNotFound() {
        // No phone is built here, so the chat app's package is absent and initialize() fails with
        // NameNotFoundException.
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.RUNNING)

        val error = initialize().exceptionOrNull()

        assertTrue(error.toString(), error is PackageManager.NameNotFoundException)
    }

    @Test
    fun deadBinderFails() {
        StandInPhone.build(app, File(app.cacheDir, "phone"))
        // In DEAD_SERVICE mode the server hands back a binder that the binding step rejects with
        // this exact message.
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.DEAD_SERVICE)

        val error = initialize().exceptionOrNull()

        assertEquals("Got a null or dead binder", error?.message)
    }

    @Test
    fun bindTimesOut() {
        StandInPhone.build(app, File(app.cacheDir, "phone"))
        // In NOT_ANSWERING mode the bind never completes. The helper's advancing looper clock lets
        // the wait run out, and initialize() fails with TimeoutException.
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.NOT_ANSWERING)

        val error = initialize().exceptionOrNull()

        assertTrue(error.toString(), error is TimeoutException)
    }

    // Through the proxy every call is parcelled, so each code must read what the proxy writes.
    @Test
    fun remoteDatabaseCallsCrossTheBinder() {
        val file = File(app.cacheDir, "remote.db")
        // The SQLCipher database is opened with an empty passphrase, and the file is reused by
        // name under the cache directory.
        val local = LocalRemoteDatabase(SQLiteDatabase.openOrCreateDatabase(file, "", null))
        // The proxy wraps the local database directly, so each call is written and read by the
        // proxy's own code with no service in between.
        val proxy = RemoteDatabase.RemoteDatabaseStub.RemoteDatabaseProxy(local)
        proxy.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT)", null)
        proxy.beginTransaction()
        assertTrue(proxy.inTransaction())
        // The first row inserted into the empty table gets row id 1.
        assertEquals(1L, proxy.insert("t", 0, android.content.ContentValues().apply { put("name", "a") }))
        proxy.execSQL("INSERT INTO t (name) VALUES (?)", arrayOf("b"))
        // Binder calls come on any of the service's threads; the transaction must still close.
        var failure: Throwable? = null
        // The thread is joined before the assertion, and any exception is kept in failure instead
        // of being lost on that thread.
        thread {
            failure = runCatching {
                proxy.setTransactionSuccessful()
                proxy.endTransaction()
            }.exceptionOrNull()
        }.join()
        assertEquals(null, failure)
        // The row "b" becomes "c", and then the row "a" is deleted, which leaves exactly one row,
        // "c".
        assertEquals(1, proxy.update("t", 0, android.content.ContentValues().apply { put("name", "c") }, "name = ?", arrayOf("b")))
        assertEquals(1, proxy.delete("t", "name = ?", arrayOf("a")))
        // Robolectric's host runtime cannot parcel a CursorWindow, so rows are read in-process.
        val result = local.rawQuery("SELECT name FROM t", null)
        assertEquals(1, result.count)
        // Row 0, column 0 of the cursor's window holds the only name left.
        assertEquals("c", result.window.getString(0, 0))
        assertEquals(file.path, proxy.path)
        proxy.close()
    }
}
