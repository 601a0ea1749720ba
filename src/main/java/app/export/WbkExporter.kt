package app.export

import android.database.DatabaseUtils
import app.environment.Environment
import app.model.Chat
import app.wbk.importer.WbkMetadata
import cancellable.AppContext
import cancellable.checkStartCompress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import net.sqlcipher.database.SQLiteDatabase
import java.io.File
import java.io.OutputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The backup archive (.wbk) that app.wbk.importer.WbkImporter reads back: the chats' rows in
 * messages.db, keyed with the first 8 hex digits of md5(the owner's id) as the importer opens it,
 * their resources as <talker>/<type>/<file> under their stored names, and metadata.json.
 */
class WbkExporter : ResourceExporter(MessageExporter.ExportFormat.WbkFormat.INSTANCE) {

    // Every type, avatars included; voice stays as stored, names stay the stored ones (the
    // importer puts each file back by its name) and thumbnails go along.
    override fun getResourceTypes(): Array<DataType> = DataType.allTypes.value
    override fun convertsVoice() = false
    override fun keepsFileNames() = true
    override fun includesThumbnails() = true
    override fun isSequential() = true
    override fun getDirectoryName(chat: Chat): String = chat.username
    override fun getExtension() = "wbk"

    override suspend fun exportTo(stream: OutputStream, progress: ExportListener, scope: CoroutineScope) {
        val file = Environment.createTempFile(".db")
        try {
            val counts = writeDatabase(file, scope)
            // The scan's figures per chat go into the metadata, which the importer counts with.
            calculateOccupations()
            progress.onTotal(counts.values.sum() + countResources())
            progress.onProgress(counter.addAndGet(counts.values.sum()))
            ZipOutputStream(stream).use { zos ->
                AppContext.addFile(zos, file, "messages.db")
                writeEntries(zos, progress, scope)
                // The owner's avatar too, which the importer shows beside the chats'.
                val account = Environment.instance.requireAccount()
                val avatar = AvatarEntry(account.id)
                avatar.files.firstOrNull()?.let {
                    if (zos.checkStartCompress(ZipEntry("${account.id}/${avatar.type.nameKey}/${avatar.name}"))) {
                        avatar.writeTo(it, zos)
                        zos.closeEntry()
                    }
                }
                AppContext.writeEntry(zos, metadata(file, counts), "metadata.json")
            }
        } finally {
            file.delete()
        }
    }

    /**
     * Copies the chats' messages (within the time range), conversations, app messages and image
     * infos into a new database at [file]; returns each chat's message count.
     */
    private fun writeDatabase(file: File, scope: CoroutineScope): Map<Chat, Int> {
        val source = Environment.instance.requireDatabase()
        val imgInfoTable = getSettings().imgInfoTable
        val range = buildString {
            if (timeStart.value > 0L) append(" AND createTime >= ${timeStart.value}")
            if (timeEnd.value > 0L) append(" AND createTime <= ${timeEnd.value}")
        }
        // Each table with the rows of one chat, which the query takes as its only argument.
        val tables = linkedMapOf(
            "message" to "SELECT * FROM message WHERE talker = ?$range",
            "rconversation" to "SELECT * FROM rconversation WHERE username = ?",
            "AppMessage" to "SELECT * FROM AppMessage WHERE msgId IN (SELECT msgId FROM message WHERE talker = ?$range)",
            imgInfoTable to "SELECT * FROM $imgInfoTable WHERE msgSvrId IN (SELECT msgSvrId FROM message WHERE talker = ?$range)",
        )
        val counts = LinkedHashMap<Chat, Int>()
        val database = SQLiteDatabase.openOrCreateDatabase(file, key(Environment.instance.requireAccount().id), null)
        try {
            database.beginTransaction()
            for ((table, query) in tables) {
                val exists = AppContext.query(source, "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", table).use { it.count > 0 }
                if (!exists) continue
                database.execSQL(AppContext.buildCreateTableSql(source, table))
                val insert = net.sqlcipher.DatabaseUtils.InsertHelper(database, table)
                val values = android.content.ContentValues()
                for (chat in items) {
                    var count = 0
                    AppContext.query(source, query, chat.username).use {
                        while (it.moveToNext()) {
                            scope.ensureActive()
                            values.clear()
                            DatabaseUtils.cursorRowToContentValues(it, values)
                            insert.insert(values)
                            count++
                        }
                    }
                    if (table == "message") counts[chat] = count
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            database.close()
        }
        return counts
    }

    /**
     * metadata.json: the owner, each chat with its message count and resources, the chat app's
     * version, the size of all that is archived, the time and the checksum of messages.db.
     */
    private fun metadata(database: File, counts: Map<Chat, Int>): String {
        val account = Environment.instance.requireAccount()
        val victim = Environment.instance.getVictimInfo()
        val occupations = getOccupations().orEmpty()
        val metadata = WbkMetadata(
            account.uin,
            WbkMetadata.WbkAccount.WbkAccountCompanion.fromContact(account, 0, null),
            items.mapTo(ArrayList()) { WbkMetadata.WbkAccount.WbkAccountCompanion.fromContact(it, counts[it] ?: 0, occupations[it]) },
            WbkMetadata.WbkVersionInfo(victim.versionName.value as String, victim.getVersionCode()),
            database.length() + occupations.values.sumOf { it.totalSize },
            System.currentTimeMillis(),
            // As the importer checks it: the MD5 hex of the decimal CRC32 of messages.db.
            md5(CRC32().apply { update(database.readBytes()) }.value.toString()),
        )
        return (WbkMetadata.json.value as Json).encodeToString(WbkMetadata.Companion.serializer(), metadata)
    }

    companion object {
        /** The key of messages.db: the first 8 hex digits of md5(the owner's id). */
        fun key(ownerId: String): String = md5(ownerId).substring(0, 8)

        private fun md5(text: String) = "%032x".format(BigInteger(1, MessageDigest.getInstance("md5").digest(text.toByteArray())))
    }
}
