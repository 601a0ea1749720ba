/*
 * Collects the media of the selected chats (images, voice, video, files and avatars) by database
 * queries and writes it into a zip stream. Query results are cached in occupationCache per chat
 * and data type; calculateOccupations and estimateSize fill that cache with one async query per
 * type on the IO dispatcher, then sum entry sizes. sizeRange records the time range of the last
 * finished computation, and a changed range clears the cache before new queries. writeEntries and
 * countResources only read the cache, so estimateSize (through countItems) must run first. Only
 * types allowed by customResourceOption are estimated, counted or written.
 */
package app.export

import android.os.Build
import app.model.Chat
import app.environment.Environment
import app.model.MessageFactory.MessageType
import app.option.Option
import app.time.TimeRange
import cancellable.AppContext
import cancellable.checkStartCompress
import cancellable.rawQuery
import java.nio.file.attribute.FileTime
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import top.lanmetor.webackup.R

/**
 * The universal exporter for exporting resources, such as images, videos, files, etc.
 */
abstract class ResourceExporter(config: MessageExporter.ExportFormat) : TimeRangeCategory(config),
  BackupSource {

  /**
   * Null until calculateOccupations finishes; estimateSize sets it back to null when the time
   * range has changed, so hasOccupations turns false.
   */
  private var occupations: Map<Chat, ResourceOccupation>? = null

  /**
   * Get the name of a sub-directory when exporting the resource entry from the chat to the compressed file.
   *
   * @param chat The chat who owns the target resources.
   */
  abstract fun getDirectoryName(chat: Chat): String?

  /**
   * Get the [DataType]s that should be exported by the exporter.
   */
  abstract fun getResourceTypes(): Array<DataType>

  abstract fun convertsVoice(): Boolean

  abstract fun keepsFileNames(): Boolean

  abstract fun includesThumbnails(): Boolean

  /**
   * @return A parent directory that should be applied when exporting resources to the compressed file,
   * or null if not.
   * @see getDirectoryName
   */
  protected open val rootPath: String? = null

  override fun hasOccupations() = occupations != null

  override fun getOccupations() = occupations

  override fun getExtraOptions(): List<Option<*>> = resourceOptions

  /**
   * Lazy because customResourceOption is declared below. Properties initialize in declaration
   * order, so an eager initializer here would read it while it is still null.
   */
  private val resourceOptions by lazy {
    super.getExtraOptions() + listOf(customResourceOption)
  }

  private val customResourceOption =
    CustomResourceOption(ExportOption(), AppContext.getContext().getString(R.string.export_resource))

  val enabled = true

  /**
   * -1 until the first estimateSize finishes, then the last total it returned.
   */
  private var estimatedSize = -1L

  /**
   * Starts at the current range, so isTimeRangeSet is false until timeStart or timeEnd changes.
   */
  private var sizeRange = TimeRange(timeStart.value, timeEnd.value)

  /**
   * The outer map and each inner map are ConcurrentHashMaps because the async blocks of one chat
   * write into them at the same time. On a ConcurrentMap, Kotlin's getOrPut uses putIfAbsent, so
   * racing types end up sharing a single inner map.
   */
  protected val occupationCache: MutableMap<Chat, MutableMap<DataType, Set<BackupEntry>>> by lazy {
    ConcurrentHashMap<Chat, MutableMap<DataType, Set<BackupEntry>>>(items.size)
  }

  override suspend fun calculateOccupations() {
    val collected = LinkedHashMap<Chat, ResourceOccupation>()
    withContext(Dispatchers.IO) {
      // Cached sets were queried with the old createTime bounds, so they are dropped before any
      // reuse.
      if (isTimeRangeSet()) occupationCache.clear()
      items.forEach { chat ->
        val occupation = ResourceOccupation()
        // One async query per type, awaited before the next chat, so chats are processed one after
        // another.
        getResourceTypes().map { dataType ->
          async {
            var resources = occupationCache[chat]?.get(dataType)
            if (resources == null) {
              resources = queryByType(chat, dataType, this)
              occupationCache.getOrPut(chat) { ConcurrentHashMap() }[dataType] = resources
            }
            var size = 0L
            resources.forEach {
              ensureActive()
              size += it.lazySize.value
            }
            // The types of one chat are counted in parallel into its one occupation.
            synchronized(occupation) {
            occupation.addSize(dataType, size)
            // Counts files only of entries whose own type equals dataType. For example, two
            // matching entries with 3 and 1 files store 4 under dataType.typeId.
            occupation.countMap[dataType.typeId] =
              resources.filter { it.type == dataType }.sumOf { it.files.size }
            }
          }
        }.awaitAll()
        // LinkedHashMap keeps the results in the order of items.
        collected[chat] = occupation
      }
    }.also {
      // Runs only after every query completed. A cancellation throws out of withContext first,
      // leaving the previous occupations and sizeRange in place.
      sizeRange = TimeRange(timeStart.value, timeEnd.value)
      occupations = collected
    }

  }

  override suspend fun estimateSize(): Long {
    return withContext(Dispatchers.IO) {
      // Same staleness rule as calculateOccupations: a changed range discards every cached query
      // result, and the occupations counted for the old range.
      if (isTimeRangeSet()) { occupationCache.clear(); occupations = null }
      // After a reset at the line above, occupations is null, so every chat takes the query
      // branch. sizeRange is only updated at the end, so isTimeRangeSet stays true for the whole
      // pass.
      var size = 0L
      items.forEach { chat ->
        size += if (hasOccupations() && !isTimeRangeSet()) {
          // reuse the calculated occupations while the time range is unchanged
          getResourceTypes().asSequence()
            .filter { customResourceOption.value.isItemAllowed(chat, it) }
            .sumOf { getOccupations()!![chat]?.getSize(it) ?: 0L }
        } else {
          // Unlike calculateOccupations, only allowed types are queried here, and their sizes are
          // summed directly without building an occupation.
          getResourceTypes().filter { customResourceOption.value.isItemAllowed(chat, it) }
            .map {
              async {
                var resources = occupationCache[chat]?.get(it)
                if (resources == null) {
                  resources = queryByType(chat, it, this)
                  occupationCache.getOrPut(chat) { ConcurrentHashMap() }[it] = resources
                }
                var resourceSize = 0L
                resources.forEach { entry ->
                  ensureActive()
                  resourceSize += entry.lazySize.value
                }
                resourceSize
              }
            }.awaitAll().sum()
        }
      }
      size
    }.also {
      // Recorded only on success, so a cancelled estimate keeps the old range and the next call
      // clears the cache again.
      estimatedSize = it
      sizeRange = TimeRange(timeStart.value, timeEnd.value)
    }
  }

  /**
   * @return True if the time range of the size estimation is different from current time range.
   */
  fun isTimeRangeSet() = TimeRange(timeStart.value, timeEnd.value) != sizeRange

  /**
   * The export sheet's index step: scans the chats for the allowed types, then counts the files to
   * write.
   */
  override suspend fun countItems(): Long {
    // Must come first: estimateSize fills occupationCache with the allowed types, and
    // countResources reads nothing else.
    estimateSize()
    return countResources().toLong()
  }

  /**
   * Counts files, not entries, across all cached entries of allowed types. Two allowed image
   * entries with 2 files each give 4. It runs no query, so an empty cache gives 0.
   */
  fun countResources(): Int {
    var count = 0
    occupationCache.forEach { (chat, categories) ->
      categories.entries.asSequence().filter { customResourceOption.value.isItemAllowed(chat, it.key) }
        .flatMap { it.value }.forEach {
          count += it.files.size
        }
    }
    return count
  }

  class CustomResourceOption(option: ExportOption, label: String) :
    Option<ExportOption>(R.id.option_resource_config, option, label) {
    /**
     * Always shows the fixed custom-type label instead of a description derived from the option
     * value.
     */
    override val description: CharSequence
      get() {
      return customLabel
    }

    private val customLabel = AppContext.getContext().getString(R.string.custom_export_resource_type)
  }

  // for a group chat, the senders of its incoming messages are collected as well
  open fun queryTalkers(chat: Chat): Set<BackupEntry> {
    // A group chat yields its own avatar plus one for every sender of its incoming messages,
    // excluding the situated message types. Any other chat yields only its own avatar.
    return if (chat.isGroup) {
      val talkers = mutableSetOf<BackupEntry>(AvatarEntry(chat.username))
      Environment.instance.database.rawQuery(
        "SELECT content FROM message WHERE talker=? AND isSend=0 AND NOT type IN(" + MessageType.situatedTypes.joinToString() + ")",
        chat.username
      ).use {
        while (it.moveToNext()) {
          // The sender is the content before the first ':', so "x:hello" gives "x". Content
          // without ':' is taken whole, because substringBefore returns the full string when the
          // delimiter is missing.
          val sender = it.getString(0).substringBefore(':')
          if (sender.isNotEmpty()) {
            talkers.add(AvatarEntry(sender))
          }
        }
      }
      talkers
    } else setOf(AvatarEntry(chat.username))
  }

  /**
   * A bound of 0 or less leaves that side of the time range open. Column 0 is used as the uuid,
   * column 1 as the msgSvrId for the image lookup, and column 2 as the creation time.
   */
  open fun queryItems(chat: Chat, coroutineScope: CoroutineScope): Set<BackupEntry> {
    val condition = StringBuilder().append(MessageExporter.queries.SELECT_MSG_IN_WHERE_CONTENT)
      .append(buildString {
        if (timeStart.value > 0L) append(" AND createTime >= ${timeStart.value}")
        if (timeEnd.value > 0L) append(" AND createTime <= ${timeEnd.value}")
      }).append(
        " AND type IN (3, 1048625)"
      )
    Environment.instance.database.rawQuery(condition.toString(), chat.username).use {
      val entries = mutableSetOf<BackupEntry>()
      while (it.moveToNext()) {
        // Checked per row, so cancelling the dialog stops a long cursor walk.
        coroutineScope.coroutineContext.ensureActive()
        val uuid = it.getString(0)
        // Rows with a null or empty column 0 are skipped rather than producing an entry.
        if (!uuid.isNullOrEmpty()) {
          entries.add(queryServerResource(it.getString(1), uuid, it.getLong(2)))
        }
      }
      return if (entries.isEmpty()) emptySet() else entries
    }
  }

  /**
   * Routes each known DataType instance to its query. Any other type gives an empty set, which is
   * still cached by the callers.
   */
  fun queryByType(
    chat: Chat,
    dataType: DataType,
    coroutineScope: CoroutineScope,
  ): Set<BackupEntry> {
    return when (dataType) {
      DataType.ImageType.INSTANCE -> {
        queryItems(chat, coroutineScope)
      }

      DataType.AvatarType.INSTANCE -> queryTalkers(chat)
      DataType.VoiceType.INSTANCE -> {
        val text =
          MessageExporter.queries.SELECT_MSG_IN_WHERE_CONTENT + " AND TYPE = 34" + buildString {
            if (timeStart.value > 0L) append(" AND createTime >= ${timeStart.value}")
            if (timeEnd.value > 0L) append(" AND createTime <= ${timeEnd.value}")
          }
        Environment.instance.database.rawQuery(text, chat.username).use {
          val entries = mutableSetOf<BackupEntry>()
          while (it.moveToNext()) {
            coroutineScope.coroutineContext.ensureActive()
            val id = it.getString(0)
            if (!id.isNullOrEmpty()) {
              // Voice entries are keyed by column 0 and timed by column 2, and they carry the
              // exporter's voice-conversion and file-name settings.
              entries.add(VoiceEntry(id, convertsVoice(), it.getLong(2), keepsFileNames()))
            }
          }
          return if (entries.isEmpty()) emptySet() else entries
        }
      }

      DataType.FileType.INSTANCE -> {
        val text =
          MessageExporter.queries.SELECT_FILES + ' ' + buildString {
            if (timeStart.value > 0L) append(" AND M.createTime >= ${timeStart.value}")
            if (timeEnd.value > 0L) append(" AND M.createTime <= ${timeEnd.value}")
          }
        Environment.instance.database.rawQuery(text, 6, chat.username).use {
          val entries = mutableSetOf<BackupEntry>()
          while (it.moveToNext()) {
            coroutineScope.coroutineContext.ensureActive()
            // Unlike the other types, file rows are added without checking column 0 for null or
            // empty.
            entries.add(
              DirectFileEntry(
                it.getString(0),
                it.getLong(1)
              )
            )
          }
          return if (entries.isEmpty()) emptySet() else entries
        }
      }

      DataType.VideoType.INSTANCE -> {
        val text =
          MessageExporter.queries.SELECT_MSG_IN_WHERE_CONTENT + " AND type = 43" + buildString {
            if (timeStart.value > 0L) append(" AND createTime >= ${timeStart.value}")
            if (timeEnd.value > 0L) append(" AND createTime <= ${timeEnd.value}")
          }
        Environment.instance.database.rawQuery(text, chat.username).use {
          val entries = mutableSetOf<BackupEntry>()
          while (it.moveToNext()) {
            coroutineScope.coroutineContext.ensureActive()
            val uuid = it.getString(0)
            if (!uuid.isNullOrEmpty()) {
              entries.add(VideoEntry(it.getLong(2), uuid, includesThumbnails()))
            }
          }
          return if (entries.isEmpty()) emptySet() else entries
        }
      }

      else -> emptySet()
    }
  }

  private fun queryServerResource(msgSvrId: String, uuid: String, createTime: Long): ImageEntry {
    val bigImgPath = Environment.instance.database.rawQuery(
      MessageExporter.queries.SELECT_IMAGE_INFO,
      msgSvrId
    ).use {
      if (it.moveToNext()) {
        val id = it.getString(0)
        if (id != null && id.startsWith("SERVERID://")) {
          null
        } else {
          id
        }
      } else {
        null
      }
    }
    return ImageEntry(uuid, bigImgPath, includesThumbnails(), createTime, keepsFileNames())
  }


  /**
   * Walks occupationCache rather than querying, so it writes exactly what the last estimate
   * cached. Each file lands at [rootPath/][directory/]typeName/name.
   */
  fun writeEntries(zos: ZipOutputStream, progress: MessageExporter.ExportListener, dialogScope: CoroutineScope) {
    val indexMap = mutableMapOf<DataType, Int>()
    occupationCache.forEach { (chat, categories) ->
      val directoryName = getDirectoryName(chat)
      categories.entries.asSequence().filter { customResourceOption.value.isItemAllowed(chat, it.key) }
        .flatMap { it.value }.forEach { resourceEntry ->
          val parent = directoryName?.let {
            "$it${java.io.File.separator}${resourceEntry.type.nameKey}"
          } ?: resourceEntry.type.nameKey
          val parentPath = if (rootPath != null) {
            "${rootPath}${java.io.File.separator}${parent}"
          } else parent
          resourceEntry.files.forEach { file ->
            dialogScope.coroutineContext.ensureActive()
            var name = resourceEntry.getExportName(file)
            // Names without an extension get a running number per type, shared across all chats in
            // this call. The third such file of one type is named "(3)" plus its name.
            if (!resourceEntry.hasExtension) {
              val index =
                indexMap.getOrPut(resourceEntry.type) { 0 } + 1
              indexMap[resourceEntry.type] = index
              name = "($index)${name}"
            }
            ZipEntry("$parentPath${java.io.File.separator}${name}").apply {
              // The FileTime setter exists only from API 26. Older releases fall back to the
              // millisecond time setter.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lastModifiedTime = FileTime.fromMillis(resourceEntry.time)
              } else {
                time = resourceEntry.time
              }
            }.takeIf {
              // When checkStartCompress returns false, takeIf yields null and both the write and
              // closeEntry are skipped.
              zos.checkStartCompress(it)
            }?.let {
              resourceEntry.writeTo(file, zos)
              zos.closeEntry()
            }
            // Progress advances for every file, written or skipped, so it matches the count from
            // countResources.
            progress.onProgress(counter.incrementAndGet())
          }

        }
    }
  }


}
