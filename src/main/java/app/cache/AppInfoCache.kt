package app.cache

/** The names of the apps that shared messages come from, by app id. */
class AppInfoCache : BaseCache<String?, String>() {
    override fun compute(key: String?): String? = key?.let {
        database().query("SELECT appName FROM AppInfo WHERE appId = ?", arrayOf(it)).use { c ->
            if (c.moveToFirst()) c.getString(0) else null
        }
    }
}
