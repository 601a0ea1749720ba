/*
 * Stand-in for the phone's chat app (com.tencent.mm): installs its package in Robolectric's
 * package manager and builds its data folder from text as the app reads it: shared_prefs with the
 * logged-in account, MicroMsg/CompatibleInfo.cfg with the device id, the account's folder
 * MicroMsg/<md5("mm" + uin)>/ with EnMicroMsg.db made from stubs/phone/EnMicroMsg.sql (plain,
 * unencrypted) and an avatar, and the user mapping stubs/phone/user_mapping.properties in the
 * app's files folder; a second account logged in before (its names in
 * shared_prefs/com.tencent.mm_preferences_<uin>.xml, its own folder and database); and the phone's
 * shared storage with its usual folders. Used by DeviceStart
 * and the tests.
 * friends: it also sets the chat app's screens (stubs/commands/chat-app-screens) on its contact
 * list, which shows the friends, and marks those of LOST_FRIENDS as having removed the account.
 */
package device

import android.app.IActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import app.environment.Environment
import app.environment.ProviderServiceManager
import app.service.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import standin.ShizukuServer
import java.io.File
import java.io.ObjectOutputStream
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration

object StandInPhone {
    const val PACKAGE = "com.tencent.mm"
    const val UIN = "1234567"
    const val DEVICE_ID = "A1B2C3D4E5F60718"
    const val USERNAME = "wxid_standin"
    const val SECOND_UIN = "7654321"
    const val SECOND_USERNAME = "wxid_second"

    /** friends: the friends who have removed the account; the chat app's screens answer them with a notice. */
    @JvmField
    val LOST_FRIENDS = setOf("wxid_dave", "wxid_grace")

    /** Builds the chat app's data folder under [root] and installs the package; returns the account's folder. */
    @JvmStatic
    fun build(context: Context, root: File): File {
        val dataDir = File(root, "data/data/$PACKAGE")
        write(File(dataDir, "shared_prefs/auth_info_key_prefs.xml"), prefs("""<int name="_auth_uin" value="$UIN" />"""))
        write(
            File(dataDir, "shared_prefs/${PACKAGE}_preferences.xml"), prefs(
                """<string name="login_weixin_username">$USERNAME</string>""",
                """<string name="last_login_nick_name">Stand-in</string>""",
                """<string name="login_user_name">standin</string>""",
            )
        )
        ObjectOutputStream(mkparent(File(dataDir, "MicroMsg/CompatibleInfo.cfg")).outputStream()).use {
            it.writeObject(hashMapOf<Int, Any>(258 to DEVICE_ID))
        }
        val accountDir = File(dataDir, "MicroMsg/" + md5("mm$UIN"))
        SQLiteDatabase.openOrCreateDatabase(mkparent(File(accountDir, "EnMicroMsg.db")), null).use { database ->
            text("EnMicroMsg.sql").replace(Regex("(?m)^--.*\n"), "").split(";\n").forEach { database.execSQL(it) }
            screens(context, database)
        }
        val avatar = md5(USERNAME)
        write(File(accountDir, "avatar/${avatar.substring(0, 2)}/${avatar.substring(2, 4)}/user_$avatar.png"), "avatar")
        write(File(context.filesDir, "user_mapping.properties"), text("user_mapping.properties"))
        // exportui: the shared storage a save folder is picked from
        val storage = android.os.Environment.getExternalStorageDirectory()
        listOf("Documents", "Download", "Pictures").forEach { File(storage, it).mkdirs() }
        write(File(storage, "Download/notes.txt"), "notes")
        // export: message 3's image and thumbnail, wxid_otto's voice (SILK: header, 50 frames of
        // 20 ms) and file.
        val image = "0123456789abcdef0123456789abcdef"
        write(File(accountDir, "image2/01/23/$image"), "image $image")
        write(File(accountDir, "image2/01/23/th_$image"), "thumbnail $image")
        val voice = md5("voice90001")
        mkparent(File(accountDir, "voice2/${voice.substring(0, 2)}/${voice.substring(2, 4)}/msg_voice90001.amr"))
            .writeBytes(byteArrayOf(2) + "#!SILK_V3".toByteArray() + ByteArray(50 * 12) { if (it % 12 == 0) 10 else 0 })
        write(File(dataDir, "files/attachments/report.txt"), "Report text")
        // mine: a second account, logged in on the phone before, to switch to: its names, its
        // database (the same tables, a chat of its own) and its avatar.
        val secondDir = File(dataDir, "MicroMsg/" + md5("mm$SECOND_UIN"))
        write(
            File(dataDir, "shared_prefs/${PACKAGE}_preferences_$SECOND_UIN.xml"), prefs(
                """<string name="login_weixin_username">$SECOND_USERNAME</string>""",
                """<string name="last_login_nick_name">Second</string>""",
                """<string name="login_user_name">second</string>""",
            )
        )
        SQLiteDatabase.openOrCreateDatabase(mkparent(File(secondDir, "EnMicroMsg.db")), null).use { database ->
            text("EnMicroMsg.sql").replace(Regex("(?m)^--.*\n"), "").split(";\n")
                .filter { it.trimStart().startsWith("CREATE TABLE") }.forEach { database.execSQL(it) }
            database.execSQL("INSERT INTO rcontact VALUES ('$SECOND_USERNAME', 'second', NULL, 'Second', 1)")
            database.execSQL("INSERT INTO rcontact VALUES ('wxid_alice', 'alice', NULL, 'Alice', 3)")
            database.execSQL("INSERT INTO message VALUES (1, 7001, 1, 2, 0, 1700100000000, 'wxid_alice', 'Hello from the second account', NULL, NULL)")
            database.execSQL("INSERT INTO rconversation VALUES ('wxid_alice', 1700100000000, 1, 0, NULL, 'Hello from the second account')")
        }
        val secondAvatar = md5(SECOND_USERNAME)
        write(File(secondDir, "avatar/${secondAvatar.substring(0, 2)}/${secondAvatar.substring(2, 4)}/user_$secondAvatar.png"), "avatar")

        val packageInfo = PackageInfo()
        packageInfo.packageName = PACKAGE
        packageInfo.versionName = "8.0.0"
        packageInfo.longVersionCode = 2000
        packageInfo.applicationInfo = ApplicationInfo().apply {
            packageName = PACKAGE
            this.dataDir = dataDir.path
            uid = 10123
        }
        shadowOf(context.packageManager).installPackage(packageInfo)
        // import: the phone's activity manager service, which the privileged service asks to
        // force-stop the chat app before it writes the chat app's data: hands it on to `am`.
        val activityManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IActivityManager::class.java)) { _, method, args ->
            if (method.name != "forceStopPackage") throw UnsupportedOperationException(method.name)
            ProcessBuilder("sh", "-c", "am force-stop ${args!![0]}").start().waitFor()
        } as IActivityManager
        ShadowServiceManager.addBinderService(Context.ACTIVITY_SERVICE, IActivityManager::class.java, activityManager)
        return accountDir
    }

    // friends: the chat app on its contact list, each friend under the name it shows (the remark first).
    private fun screens(context: Context, database: SQLiteDatabase) {
        val dir = File(System.getenv("STANDIN_DEVICE_DIR") ?: return, "chat-app").apply { deleteRecursively() }
        val friends = database.rawQuery(
            "SELECT username, coalesce(conRemark, nickname) FROM rcontact WHERE type & 1 AND username != ? " +
                    "AND username NOT LIKE '%@chatroom' AND username NOT LIKE 'gh_%'", arrayOf(USERNAME)
        ).use { generateSequence { if (it.moveToNext()) it.getString(1) to it.getString(0) else null }.toList() }
        write(File(dir, "friends"), friends.sortedBy { it.first }
            .joinToString("") { "${it.first}\t${if (it.second in LOST_FRIENDS) 1 else 0}\n" })
        val display = context.resources.displayMetrics
        write(File(dir, "display"), "${display.widthPixels} ${display.heightPixels}")
        write(File(dir, "screen"), "list")
        write(File(dir, "offset"), "0")
    }

    /**
     * Builds the phone under the app's cache, runs the Shizuku stand-in and opens the account as
     * the app's start does (Environment.initialize on the main thread), with fresh caches.
     */
    @JvmStatic
    fun open(context: Context) {
        build(context, File(context.cacheDir, "phone"))
        ShizukuServer.install(context.packageName, ShizukuServer.Mode.RUNNING)
        ProviderServiceManager.service = null
        ServiceLocator.registry.clear()
        var result: Result<Unit>? = null
        CoroutineScope(Dispatchers.Main).launch { result = Environment.instance.initialize() }
        while (result == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        result!!.getOrThrow()
    }

    @JvmStatic
    fun md5(text: String): String =
        "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())))

    private fun prefs(vararg entries: String) =
        "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n" + entries.joinToString("") { "    $it\n" } + "</map>\n"

    // The stand-in's text files, in stubs/phone of the project.
    private fun text(name: String): String {
        var dir = File(System.getProperty("user.dir")).absoluteFile
        while (!File(dir, "stubs/phone").isDirectory) dir = dir.parentFile
        return File(dir, "stubs/phone/$name").readText()
    }

    private fun mkparent(file: File) = file.apply { parentFile!!.mkdirs() }

    private fun write(file: File, text: String) = mkparent(file).writeText(text)
}
