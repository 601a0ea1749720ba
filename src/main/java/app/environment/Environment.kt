package app.environment

import android.util.Xml
import androidx.sqlite.db.SupportSQLiteDatabase
import app.autofill.SettingsFields
import app.autofill.SettingsLoader
import app.remotedb.RemoteSupportDatabase
import app.service.ServiceLocator
import cancellable.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import top.lanmetor.webackup.GlobalConfig
import java.io.File
import java.io.ObjectInputStream

/**
 * The chat app as the app sees it: the privileged service bound, the chat app's package, its
 * logged-in account and that account's database opened through the service.
 */
class Environment private constructor() {

    var accounts: List<WeChatProfile> = emptyList()
        private set

    private var currentAccount: WeChatProfile? = null

    private var currentDatabase: SupportSQLiteDatabase? = null

    private var victimInfo: AppInfo? = null

    val account: WeChatProfile
        get() = requireAccount()

    val database: SupportSQLiteDatabase
        get() = requireDatabase()

    fun getAccountSafe() = currentAccount

    fun requireAccount() = currentAccount ?: throw IllegalStateException("No account of the chat app is open")

    fun requireDatabase() = currentDatabase ?: throw IllegalStateException("The chat app's database is not open")

    fun getVictimInfo() = victimInfo ?: throw IllegalStateException("The chat app is not found yet")

    fun hasUserMapping() = currentAccount?.storage != null

    fun getUserMapping(): SettingsFields =
        requireAccount().storage ?: throw IllegalStateException("No user mapping for this version of the chat app")

    /**
     * Binds the privileged service, finds the chat app and the accounts logged in on the phone, and
     * opens the database of the account chosen last (at first the logged-in one). Fails with TimeoutException when the service does not answer in time and
     * with NameNotFoundException when the chat app is not installed.
     */
    suspend fun initialize(): Result<Unit> = runCatching {
        if (ProviderServiceManager.service == null) {
            ProviderServiceManager.bindServiceLocked(BIND_TIMEOUT)
        }
        withContext(Dispatchers.IO) {
            val packageInfo = AppContext.getContext().packageManager.getPackageInfo(PACKAGE, 0)
            val appInfo = AppInfo(packageInfo, PACKAGE)
            val dataDir = appInfo.getDataDir()
            val auth = readPreferences("$dataDir/shared_prefs/auth_info_key_prefs.xml")
            val login = readPreferences("$dataDir/shared_prefs/${PACKAGE}_preferences.xml")
            val uin = auth["_auth_uin"] ?: throw IllegalStateException("No account is logged in to the chat app")
            val deviceId = readDeviceId("$dataDir/MicroMsg/CompatibleInfo.cfg")
            // The accounts logged in on the phone before keep their names in a preferences file of
            // their own, named after their uin.
            val others = ProviderServiceManager.listFiles("$dataDir/shared_prefs").mapNotNull { file ->
                OTHER_ACCOUNT.matchEntire(file.name)?.groupValues?.get(1)?.takeIf { it != uin }?.let { it to readPreferences(file.path) }
            }
            val found = (listOf(uin to login) + others).map { (accountUin, names) ->
                WeChatProfile(accountUin, appInfo).apply {
                    id = names["login_weixin_username"]
                    nickname = names["last_login_nick_name"]
                    alias = names["login_user_name"]
                    computeShortHash(deviceId)
                }
            }
            // Listing the account's folder checks that the service can read the chat app's files.
            val usable = found.filter { account ->
                ProviderServiceManager.listFiles(account.accountDir.value as String).any { it.name == "EnMicroMsg.db" }
            }
            if (usable.isEmpty()) throw IllegalStateException("The account has no database")
            release()
            victimInfo = appInfo
            accounts = usable
            open(usable.firstOrNull { it.uin == GlobalConfig.lastUin } ?: usable.first())
        }
    }

    /** Opens [account]'s database in place of the current account's, and keeps it for the next start. */
    suspend fun switchAccount(account: WeChatProfile) = withContext(Dispatchers.IO) {
        currentDatabase?.close()
        // The caches of the account's data go with it.
        ServiceLocator.registry.clear()
        open(accounts.first { it.uin == account.uin })
        GlobalConfig.lastUin = account.uin
    }

    private fun open(account: WeChatProfile) {
        val mapping = File(AppContext.getContext().filesDir, MAPPING_FILE)
        if (mapping.exists()) {
            val settings = mapping.readText().replace("{dataDir}", getVictimInfo().getDataDir())
                .replace("{accountDir}", account.accountDir.value as String)
            // The .wbk importer in the service reads the account's mapping from this file.
            File(tempDir, MAPPING_FILE).writeText(settings)
            account.storage = SettingsLoader.parseSettings(settings)
        }
        currentDatabase = RemoteSupportDatabase.RemoteSupportDatabaseFactory.open(account.getDbPath(), account.shortHash, false, 1, false)
        currentAccount = account
    }

    /**
     * Closes the database and forgets the account.
     */
    fun release() {
        currentDatabase?.close()
        currentDatabase = null
        currentAccount = null
        accounts = emptyList()
        victimInfo = null
    }

    // A shared-preferences file of the chat app: each entry's name and value.
    private fun readPreferences(path: String): Map<String, String> {
        val entries = HashMap<String, String>()
        ProviderServiceManager.openFile(path).use {
            val parser = Xml.newPullParser()
            parser.setInput(it, null)
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                val name = if (parser.eventType == XmlPullParser.START_TAG) parser.getAttributeValue(null, "name") else null
                if (name != null) {
                    entries[name] = parser.getAttributeValue(null, "value") ?: parser.nextText()
                }
            }
        }
        return entries
    }

    // The chat app keeps the device id it keys its database with in a serialized map, under 258.
    private fun readDeviceId(path: String): String = ObjectInputStream(ProviderServiceManager.openFile(path)).use {
        (it.readObject() as Map<*, *>)[DEVICE_ID_KEY] as String? ?: throw IllegalStateException("The chat app has no device id")
    }

    companion object {
        const val PACKAGE = "com.tencent.mm"

        const val MAPPING_FILE = "user_mapping.properties"

        private const val DEVICE_ID_KEY = 258

        private val OTHER_ACCOUNT = Regex("${PACKAGE}_preferences_(\\d+)\\.xml")

        private const val BIND_TIMEOUT = 10_000L

        @JvmStatic
        val instance by lazy { Environment() }

        @JvmStatic
        val tempDir: File by lazy {
            File(AppContext.getContext().cacheDir, "temp").apply { mkdirs() }
        }

        @JvmStatic
        fun createTempFile(name: String): File = File.createTempFile("tmp", name, tempDir)
    }
}
