/*
 * Exports chat messages as text. A single chat is written straight to the stream; several chats
 * are each written to a temp file in parallel coroutines and then packed into a zip. For each
 * chat, SQL limited by the optional time range gives the message count and the earliest and latest
 * createTime, a header is written from a raw template, and every row is formatted with the
 * editable template option. The listener gets the grand total first, then the shared counter after
 * each line. fileMap holds the temp files between exportAllTalkers and zipping and is emptied in a
 * finally block.
 */
package app.export

import android.content.ContentValues
import android.database.DatabaseUtils
import app.environment.Environment
import app.model.MessageFactory
import app.model.Chat
import app.model.ChatTypes
import app.option.ItemDecoration
import app.option.Option
import app.ui.DateUtils
import cancellable.AppContext
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import top.lanmetor.webackup.R

class PlainTextExporter : TimeRangeCategory(MessageExporter.ExportFormat.PlainTextFormat.INSTANCE) {
    /**
     * Read from the raw resource once, on the first header write.
     */
    private val headerTemplate by lazy {
        AppContext.readRawText(R.raw.template_message_text_export_header)
    }
    /**
     * The summary shows newlines as the two characters backslash and n, so a multi-line template
     * fits on one line.
     */
    class TemplateOption(defaultValue: String) :
            Option<String>(R.id.option_template, "(\$O) <\$N> \$T \n\$C\n", defaultValue) {
        override val decoration: ItemDecoration = ItemDecoration.Default.INSTANCE

        override val summary: CharSequence
            get() = value.replace("\n", "\\n")
    }

    private val templateOption = TemplateOption(AppContext.context.getString(R.string.export_template))
    /**
     * Coroutines started by exportAllTalkers write to this map at the same time, so it must be
     * concurrent.
     */
    val fileMap by lazy { ConcurrentHashMap<Chat, File>(items.size) }

    /**
     * Matches the branch in exportTo: one chat gives a bare text file and any other count gives a
     * zip.
     */
    override fun getExtension(): String =
        if (items.size == 1) "txt" else "zip"
    override fun getExtraOptions() =
        super.getExtraOptions() + listOf(templateOption)


    override suspend fun exportTo(stream: OutputStream, progress: ExportListener, scope: CoroutineScope) {
        if (items.size == 1) {
            stream.use {
                val countTotal = countMessages(items[0])
                // A chat with no messages is only marked as exported, so the stream is closed with
                // nothing written.
                if (countTotal == 0) exportedItems.add(items[0]) else {
                    progress.onTotal(countTotal)
                    writeTalker(items[0], countTotal, stream, progress, scope)
                }
            }
        } else {
            ZipOutputStream(stream).use { zos ->
                try {
                    exportAllTalkers(progress, scope)
                    progress.onComplete()
                    // Entries are added after onComplete. Checking for cancellation between files
                    // lets a cancel stop the zip early. A chat named Bob with id x1 becomes the
                    // entry Bob(x1).txt.
                    fileMap.forEach { (talker, file) ->
                        scope.ensureActive()
                        AppContext.addFile(zos, file,
                                talker.getName() + "(${talker.id}).txt")
                    }
                } finally {
                    // Temp files are removed even when writing or zipping fails or is cancelled.
                    fileMap.values.forEach { it.delete() }
                    fileMap.clear()
                }
            }
        }
    }

    /**
     * Single quotes in the id are doubled, so a'b becomes 'a''b'. A bound of 0 or less adds no
     * condition, so that side of the range is open. If the cursor has no row, the count is 0.
     */
    fun countMessages(talker: Chat): Int {
        val sql = StringBuilder("SELECT COUNT(*) FROM message WHERE talker = '")
                .append(talker.id.replace("'", "''")).append('\'').apply {
                    if (timeStart.value > 0) append(" AND createTime >= ")
                            .append(timeStart.value)
                    if (timeEnd.value > 0) append(" AND createTime <= ")
                            .append(timeEnd.value)
                }.toString()
        Environment.instance.requireDatabase().query(sql, null).use {
            return if (it.moveToNext()) it.getInt(0) else 0
        }
    }

    fun writeTalker(
            talker: Chat,
            count: Int,
            stream: OutputStream,
            progress: ExportListener,
            scope: CoroutineScope,
    ) {
        // The earliest and latest times use the same talker and range filter as countMessages, so
        // the header describes exactly the rows that are exported.
        val minSql = StringBuilder("SELECT MIN(createTime) FROM message WHERE talker = '")
                .append(talker.id.replace("'", "''")).append('\'').apply {
                    if (timeStart.value > 0) append(" AND createTime >= ")
                            .append(timeStart.value)
                    if (timeEnd.value > 0) append(" AND createTime <= ")
                            .append(timeEnd.value)
                }.toString()
        val startTime = Environment.instance.requireDatabase().query(minSql, null).use {
            // The range start is used only when the cursor returns no row.
            if (it.moveToNext()) it.getLong(0) else timeStart.value
        }
        val maxSql = StringBuilder("SELECT MAX(createTime) FROM message WHERE talker = '")
                .append(talker.id.replace("'", "''")).append('\'').apply {
                    if (timeStart.value > 0) append(" AND createTime >= ")
                            .append(timeStart.value)
                    if (timeEnd.value > 0) append(" AND createTime <= ")
                            .append(timeEnd.value)
                }.toString()
        val endTime = Environment.instance.requireDatabase().query(maxSql, null).use {
            if (it.moveToNext()) it.getLong(0) else timeEnd.value
        }
        // Closing the writer also closes the stream it wraps, so the caller's stream cannot be
        // used after this returns.
        stream.bufferedWriter().use { writer ->
            writer.appendLine(headerTemplate.format(talker.getName(),
                    talker.id, DateUtils.formatTimestamp(System.currentTimeMillis()),
                    DateUtils.formatTimestamp(startTime), DateUtils.formatTimestamp(endTime), count))
            writer.newLine()
            val sql = StringBuilder("SELECT * FROM message").append(" WHERE talker = '")
                    .append(talker.id.replace("'", "''")).append('\'')
                    .apply {
                        if (timeStart.value > 0) append(" AND createTime >= ${timeStart.value}")
                        if (timeEnd.value > 0) append(" AND createTime <= ${timeEnd.value}")
                    }.append(" ORDER BY createTime ASC").toString()
            // One ContentValues is reused for every row to avoid allocating per message.
            val values = ContentValues()
            var index = 0
            Environment.instance.requireDatabase().query(sql, null).use {
                while (it.moveToNext()) {
                    scope.coroutineContext.ensureActive()
                    DatabaseUtils.cursorRowToContentValues(it, values)
                    // The index starts at 1 for the first message, because it is incremented
                    // before formatting.
                    index++
                    val msg = MessageFactory.create(values)
                    scope.coroutineContext.ensureActive()
                    with(msg) {
                        // The failed flag is true only when status is present and equals
                        // STATUS_FAILED; a missing status counts as not failed.
                        val text = FileNameTemplate.formatTemplate(templateOption.value, index, name,
                                this.source.getAsLong("createTime"),
                                this.source.getAsInteger("status")?.let { status -> status == ChatTypes.STATUS_FAILED } == true,
                                preview)
                        writer.appendLine(text)
                        // The counter is shared by all chats, so with several chats the progress
                        // value is the running total across all of them.
                        progress.onProgress(counter.incrementAndGet())
                    }
                }
            }
            writer.flush()
        }
    }

    suspend fun exportAllTalkers(progress: ExportListener, scope: CoroutineScope) {
        val compressedCount = AtomicInteger(0)
        val totalCount = AtomicInteger(0)

        // The listener gets the total of all talkers before any row is reported.
        val counts = items.associateWith { countMessages(it) }
        progress.onTotal(counts.values.sum())
        // Starts one async job per chat in the caller's scope. awaitAll fails as soon as any job
        // fails, and that job's exception is rethrown here.
        items.map { talker ->
            scope.async {
                val tempFile = File.createTempFile("export_", ".txt")
                try {
                    val count = counts.getValue(talker)
                    // A chat with no messages gets no zip entry; it is only marked as exported.
                    if (count > 0) {
                        FileOutputStream(tempFile).use { stream ->
                            writeTalker(talker, count, stream, progress, scope)
                            totalCount.getAndAdd(count)
                            compressedCount.getAndIncrement()
                            // The file is registered only after the chat was fully written, so a
                            // partly written file never reaches the zip.
                            fileMap[talker] = tempFile
                        }
                    } else {
                        exportedItems.add(talker)
                        tempFile.delete()
                    }
                } catch (e: Exception) {
                    tempFile.delete()
                    throw e
                }
            }
        }.awaitAll()
    }
}
