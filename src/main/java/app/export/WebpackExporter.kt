/*
 * Packs the chosen chats into one zip that a bundled web viewer can open. exportTo writes one
 * script file of messages per chat under res/data, then the shared entries, the viewer assets from
 * the app's assets, the metadata script, the readme and finally the avatars. While each message is
 * turned into a serializable record, the avatars it refers to are gathered in pendingResources,
 * and writeResources writes that set only after every chat's messages are done. Progress counts
 * messages and resources together, and each loop checks the coroutine for cancellation.
 */
package app.export

import app.cache.MessageCache
import app.model.Chat
import app.model.ChatTypes
import kotlinx.coroutines.CoroutineScope
import app.environment.Environment
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.message.AppMessage
import app.message.BaseMessage
import app.message.CardMessage
import app.message.EmojiMessage
import app.message.MediaMessage
import app.message.SystemMessage
import app.message.TitledMessage
import app.option.Option
import app.service.ServiceLocator
import top.lanmetor.webackup.R
import cancellable.AppContext.checkActive
import cancellable.AppContext.context
import cancellable.checkStartCompress
import cancellable.AppContext.writeEntry
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * The exporter that outputs messages as a zipped web package: the message data,
 * the viewer assets, a readme and the avatars of all involved talkers.
 */
class WebpackExporter : ResourceExporter(MessageExporter.ExportFormat.WebpackFormat.INSTANCE) {

    companion object {
        /**
         * Messages that are at least this many milliseconds apart get a time marker in between.
         */
        const val MARKER_GAP = 300_000L
        /**
         * Written as the version field of the package metadata.
         */
        private const val VERSION = "1.4.1-r01"
    }

    /**
     * One record per exported chat in the metadata; avatar holds the avatar entry name, the same
     * name used for the avatar file under res.
     */
    @Serializable
    data class ExportableTalker(
        val name: String,
        val id: String,
        val avatar: String?,
        val msgCount: Int,
    )

    /**
     * Top-level object of meta.js, holding the exporting account and every exported chat; msgCount
     * is the sum of the chats' message counts.
     */
    @Serializable
    data class WebpackMetadata(
        val version: String,
        val myId: String,
        val myName: String,
        val myAvatar: String,
        val timestamp: Long,
        val msgCount: Int,
        val talkers: List<ExportableTalker>,
    )

    /**
     * Where the package keeps its data, and what each data file starts with: the viewer loads a
     * data file as a script that hands its JSON to the viewer's global wpData.
     */
    private val config = object {
        val rootPath = "res"
        val prefix = "wpData = "
        /**
         * When set, writeMessages wraps the message array as { "name": [...] }; with null the data
         * file is just the prefix and a bare array.
         */
        val jsonpName: String? = null
        val dataFileName = "meta.js"
    }

    /**
     * Taken from DataType.allTypes once, when the exporter is built, and handed out by
     * getResourceTypes.
     */
    private val resourceTypes = DataType.allTypes.value

    override fun getResourceTypes() = resourceTypes
    override fun convertsVoice() = true
    override fun keepsFileNames() = true
    override fun includesThumbnails() = false
    override fun isSequential() = true
    override val rootPath: String get() = config.rootPath
    override fun getExtension() = "zip"

    /**
     * Null here, since the chats go into one zip and not into per-chat directories.
     */
    override fun getDirectoryName(chat: Chat): String? = null

    class WebpackInstructionOption(
        checked: Unit,
        title: String,
    ) : Option<Unit>(
        id = R.id.option_webpack_instruction,
        value = checked,
        label = title,
    ) {
        /**
         * Read from string resources through the shared context when the option is created.
         */
        override val description: CharSequence = context.getText(R.string.desc_instruction)
    }

    private val instructionOption = WebpackInstructionOption(
        checked = Unit,
        title = context.getString(R.string.instruction),
    )

    /**
     * Keeps the superclass's options and adds the instruction entry after them.
     */
    override fun getExtraOptions() = super.getExtraOptions() + instructionOption

    /**
     * Avatar entries to write into the zip, filled during message conversion and by
     * writeResources. Being a set, an entry equal to one already held is not added twice.
     */
    private val pendingResources = mutableSetOf<BackupEntry>()

    /**
     * Resolved through the service locator on first use, which is the first writeMessages call.
     */
    private val database: MessageCache by lazy {
        ServiceLocator.get()
    }

    private fun copyAssets(zos: ZipOutputStream, scope: CoroutineScope) {
        // The viewer files ship as a zip inside the app's assets and are copied entry by entry
        // into the output zip under their own names.
        context.assets.open("wp/assets.zip").let(::ZipInputStream).use { zis ->
            while (true) {
                val entry = zis.nextEntry ?: break
                checkActive(scope.coroutineContext)
                // Only file entries are copied; the output zip holds their paths in the file entry
                // names.
                if (entry.isDirectory) {
                    continue
                }
                zos.putNextEntry(ZipEntry(entry.name))
                zis.copyTo(zos)
                zos.closeEntry()
            }
        }
    }

    private fun convertMessage(
        msg: BaseMessage, talker: Chat,
    ) = ExportableMessage(
        msg.msgId.toInt(),
        // webpack type codes, keyed by the ordinal of the message type
        when (msg.type.ordinal) {
            0 -> 1
            2 -> 2
            3 -> 50
            4 -> 51
            6 -> 101
            7, 8 -> 100
            9 -> 110
            10 -> 105
            13 -> 23
            19 -> 10
            20 -> 22
            21 -> 11
            else -> 1000
        },
        if (msg.source.getAsInteger("isSend") == 1) 1 else 0,
        if (msg.source.getAsInteger("status") == ChatTypes.STATUS_FAILED) 1 else 0,
        msg.source.getAsLong("createTime"),
    ).also {
        // System messages get their preview as content and skip sender, avatar and type-specific
        // fields.
        if (msg is SystemMessage) {
            it.content = msg.preview
            return@also
        }
        // Only messages received in a group name a sender. Sent messages and one-to-one chats
        // leave sender empty.
        if (talker.isGroup && msg.source.getAsInteger("isSend") != 1) {
            msg.talker?.let { sender ->
                AvatarEntry(sender).also { avatar ->
                    it.sender = avatar.name
                    it.threadName = msg.name
                    pendingResources.add(avatar)
                }
            }
        }
        when (msg) {
            is TitledMessage -> {
                it.title = msg.title
                it.subject = msg.label
                // A description is kept only when it differs from the title, so the same text does
                // not show twice.
                if (msg.title != msg.extra)
                    it.description = msg.extra
                if (msg is AppMessage)
                    it.uri = msg.url
                else if (msg is CardMessage) {
                    msg.username.value?.let { username ->
                        AvatarEntry(username).also { card ->
                            it.recipient = card.name
                            pendingResources.add(card)
                        }
                    }
                }
            }

            is EmojiMessage -> {
                it.recipient = msg.emojiPath.value
            }

            is MediaMessage -> {
                if (msg.source.getAsString("imgPath") != null) {
                    val type = msg.mediaType
                    val relativePath = msg.source.getAsString("imgPath")
                    // Looks up this chat's files of this media type in occupationCache and takes
                    // the one whose path equals imgPath. Its first file's export name becomes the
                    // recipient, and with no match the recipient stays null.
                    fun getExportedName(): String? {
                        occupationCache[talker]?.get(type)?.find {
                            it.path == relativePath
                        }?.run {
                            files.firstOrNull()?.let { file -> return getExportName(file) }
                        }
                        return null
                    }
                    it.recipient = getExportedName()
                }
            }

            else -> it.content = msg.preview
        }
    }

    private fun writeMessages(
        talker: Chat,
        zos: ZipOutputStream,
        progress: ExportListener,
        scope: CoroutineScope
    ) {
        val json = Json.Default
        // Builds the opening of the optional wrapper object; null jsonpName gives null, so nothing
        // is added.
        val jsonp = config.jsonpName?.let { "{ \"$it\":" }
        val writer = zos.bufferedWriter().apply {
            append(config.prefix)
            jsonp?.let {
                append(it)
            }
            append("[").append('\n')
        }
        // Marker ids start from the chat's maximum message id and are raised before each marker,
        // so every marker gets a number above that maximum.
        var msgId = database.getTalkerMaxMessageId(talker.id).toInt()
        var lastTimestamp = -1L
        for (msg in database.queryMessages(talker.id)) {
            checkActive(scope.coroutineContext)
            // A time marker (type 0, which no message has) goes before the first message and before
            // any message at least MARKER_GAP after the previous one. With createTimes 1_000, 200_000 and 600_000,
            // markers go before the first and the third, since 200_000 - 1_000 < 300_000 but
            // 600_000 - 200_000 >= 300_000.
            if (lastTimestamp == -1L || msg.source.getAsLong("createTime") - lastTimestamp >= MARKER_GAP) {
                val syntheticMsg = ExportableMessage(
                    ++msgId,
                    0,
                    0,
                    0,
                    msg.source.getAsLong("createTime")
                )
                writer.write(
                    json.encodeToString(ExportableMessage.Companion.serializer(), syntheticMsg)
                )
                writer.append(',').append('\n')
            }
            val exportedMsg = convertMessage(msg, talker)
            writer.write(
                json.encodeToString(ExportableMessage.Companion.serializer(), exportedMsg)
            )
            writer.append(',').append('\n')

            lastTimestamp = msg.source.getAsLong("createTime")
            // Only real messages advance the shared counter. Markers are not counted, which
            // matches the total given in exportTo.
            progress.onProgress(counter.incrementAndGet())
            writer.flush()
        }
        writer.append(']').append('\n')
        // Closes the wrapper object opened by the jsonp prefix.
        jsonp?.let {
            writer.append("}")
        }
        // The writer is flushed and left open, because closing a writer over the zip stream would
        // close the zip stream too.
        writer.flush()
    }

    private fun writeMetadata(zos: ZipOutputStream) {
        val json = Json.Default
        // Every exported chat appears once, with its avatar named by AvatarEntry on the chat id.
        val talkers = items.map {
            ExportableTalker(
                name = it.getName(),
                id = it.id,
                avatar = AvatarEntry(it.id).name,
                msgCount = it.messageCount,
            )
        }
        val meta = WebpackMetadata(
            version = VERSION,
            myId = Environment.instance.account.id,
            myName = Environment.instance.account.getName(),
            myAvatar = AvatarEntry(Environment.instance.account.id).name,
            timestamp = System.currentTimeMillis(),
            msgCount = items.sumOf { it.messageCount },
            talkers = talkers,
        )
        // Avatar names here come from AvatarEntry(id).name, the same names writeResources gives
        // the avatar entries, so the viewer can match them.
        zos.putNextEntry(ZipEntry("$rootPath/data/${config.dataFileName}"))
        // Flushed and not closed, for the same reason as in writeMessages, so closeEntry can still
        // end the entry.
        zos.bufferedWriter().also { writer ->
            writer.append(config.prefix)
            writer.append(json.encodeToString(meta))
                .append('\n')
            writer.flush()
        }
        zos.closeEntry()
    }

    private fun writeResources(
        zos: ZipOutputStream, scope: CoroutineScope
    ) {
        // Adds the account's own avatar and every chat's avatar to those gathered from messages,
        // so the names in meta.js have files to point to.
        pendingResources.add(AvatarEntry(Environment.instance.account.id))
        for (talker in items) {
            pendingResources.add(AvatarEntry(talker.id))
        }
        for (entry in pendingResources) {
            checkActive(scope.coroutineContext)
            // Entries with no file are skipped, so an avatar named in the metadata may have no
            // file in the zip.
            val file = entry.files.firstOrNull() ?: continue
            val fullEntryName = "$rootPath/${DataType.AvatarType.INSTANCE.nameKey}/${entry.name}"
            // The file is written and its entry closed only when checkStartCompress returns true.
            if (zos.checkStartCompress(ZipEntry(fullEntryName))) {
                entry.writeTo(file, zos)
                zos.closeEntry()
            }
        }
        // Emptied after writing so the next export starts with no leftover avatars.
        pendingResources.clear()
    }

    override suspend fun estimateSize(): Long {
        // Adds 256 * 1024 = 262,144 bytes on top of the superclass's estimate.
        return super.estimateSize() + 256 * 1024
    }

    override suspend fun exportTo(os: OutputStream, progress: ExportListener, scope: CoroutineScope) {
        val totalMsgCount = items.sumOf { it.messageCount }
        // Total = resources + messages. For chats with 100 and 50 messages and 30 resources this
        // is 180, and time markers add nothing.
        progress.onTotal(countResources() + totalMsgCount)
        // use closes the zip stream at the end, and with it the output stream it wraps.
        os.let(::ZipOutputStream).use { zos ->
            for (talker in items) {
                checkActive(scope.coroutineContext)
                // Each chat's messages go to res/data/<chat id>.js, named by the chat id that the
                // metadata's talker list also holds.
                zos.putNextEntry(ZipEntry("$rootPath/data/${talker.id}.js"))
                writeMessages(talker, zos, progress, scope)
                zos.closeEntry()
            }
            writeEntries(zos, progress, scope)
            // Completion is reported before the assets, metadata, readme and avatars are written,
            // so those steps do not move the progress count.
            progress.onComplete()
            copyAssets(zos, scope)
            writeMetadata(zos)
            writeEntry(zos, context.assets.open("wp/readme.html"), context.getString(R.string.how_to_view_html))
            // Runs last so the avatars gathered while converting every chat's messages are in
            // pendingResources.
            writeResources(zos, scope)
        }
    }

    /**
     * No extra entries are gathered per chat; avatars come from pendingResources instead.
     */
    override fun queryTalkers(chat: Chat): Set<BackupEntry> {
        return emptySet()
    }
}
