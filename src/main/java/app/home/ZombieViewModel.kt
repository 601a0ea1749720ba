package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SupportSQLiteDatabase
import app.environment.Environment
import app.export.MessageExporter
import app.wbk.importer.IWbkImporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.FileOutputStream
import java.lang.ref.Reference

/**
 * The Mine page's state: its tools' work (undo of .wbk imports, vacuum of the account's database,
 * decrypted copy), each run in the view model's scope off the main thread.
 */
class ZombieViewModel : ViewModel() {

    /** The importer undoing the imports, to cancel it. */
    @JvmField
    var contextRef: Reference<IWbkImporter>? = null

    /** true asks whether to undo the imports. */
    @JvmField
    val undoRequested = MutableLiveData(false)

    /** true while the imports are undone. */
    @JvmField
    val finished = MutableLiveData(false)

    /** How many records the undo goes through, and how many are done. */
    @JvmField
    val total = MutableLiveData<Int>()

    @JvmField
    val progress = MutableLiveData<Int>()

    /** Whether the last undo ran to its end. */
    @JvmField
    var loading = false

    /** The last tool's failure, as text. */
    @JvmField
    val title = MutableLiveData<String?>()

    /** true while the database is vacuumed. */
    @JvmField
    val confirming = MutableLiveData(false)

    /** true once the vacuum is done and its sizes are in [sizeBefore] and [sizeAfter]. */
    @JvmField
    val items = MutableLiveData(false)

    @JvmField
    var sizeBefore = 0L

    @JvmField
    var sizeAfter = 0L

    /** Where the last decrypted copy was written. */
    @JvmField
    val decrypted = MutableLiveData<String?>()

    @Suppress("UNCHECKED_CAST")
    fun undoImport() {
        finished.value = true
        viewModelScope.launch(Dispatchers.IO, block = UndoImportTask(this, ImportCallback(this), null) as suspend CoroutineScope.() -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    fun vacuumDatabase() {
        confirming.value = true
        viewModelScope.launch(Dispatchers.IO, block = VacuumTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Writes a decrypted copy of the account's database through the export engine. */
    fun decryptDatabase() {
        confirming.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                @Suppress("UNCHECKED_CAST")
                val exporter = MessageExporter.ExporterFactory.DatabaseFactory.INSTANCE.createExporter(null) as MessageExporter<SupportSQLiteDatabase>
                exporter.items = listOf(Environment.instance.requireDatabase())
                val file = exporter.createExportFile()
                exporter.export(FileOutputStream(file), object : MessageExporter.ExportListener {
                    override fun onTotal(total: Int) {}
                    override fun onProgress(finished: Int) {}
                    override fun onComplete() {}
                })
                decrypted.postValue(file.path)
            } catch (e: Exception) {
                title.postValue(e.stackTraceToString())
            }
            confirming.postValue(false)
        }
    }
}
