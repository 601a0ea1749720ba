package app.clean

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.export.MessageExporter
import app.option.Option
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

/**
 * Drives one export through MessageExporter. progressState is -1 after reset, 11 while indexing, 1
 * once the export is launched, then 5 on success, 3 on cancellation and 7 on failure.
 */
abstract class BaseExporterViewModel<T> : ViewModel(), MessageExporter.ExportListener {

    abstract val source: MessageExporter.ExporterFactory<T>
    lateinit var repository: MessageExporter<T>

    @JvmField
    internal val progressState = MutableLiveData(-1)
    /**
     * Repeated codes are dropped, so observers react only when the code changes.
     */
    @JvmField
    internal val distinctState: LiveData<Int> = progressState.distinctUntilChanged()
    @JvmField
    internal val pendingResult = MutableLiveData<MessageExporter.ExportFormat>()
    @JvmField
    internal val countState = MutableLiveData(-1)
    @JvmField
    internal val selectedIds = mutableListOf<Option<*>>()
    @JvmField
    internal val items = mutableListOf<T>()
    @JvmField
    internal var progress = MutableLiveData(0)
    @JvmField
    internal val lastProgress = MutableLiveData(0)
    /**
     * -1 means no index has been built yet.
     */
    var lastId = -1L

    internal fun reset() {
        progressState.value = -1
        lastId = -1L
    }

    fun selectResult(format: MessageExporter.ExportFormat) {
        source.getExporter(format).also {
            it.items = items
            selectedIds.clear()
            selectedIds.addAll(it.sourcesProvider.value as List<Option<*>>)
            repository = it
            pendingResult.value = format
        }
    }

    internal fun startExport() {
        progress.value = 0
        lastProgress.value = 0
        // A sequential exporter with no index builds it first. On success this method runs again
        // with lastId set and goes on to the file export.
        if (repository.isSequential && lastId == -1L) {
            // build the index first, then export
            progressState.value = 11
            exportJob = viewModelScope.launch {
                lastId = repository.countItems()
                selectedIds.clear()
            }.apply {
                invokeOnCompletion {
                    if (it == null) {
                        startExport()
                    } else {
                        error = it
                        progressState.postValue(7)
                    }
                }
            }
            return
        }

        exportFile = repository.createExportFile()
        exportJob = viewModelScope.launch {
            repository.export(FileOutputStream(exportFile!!), this@BaseExporterViewModel)
        }.apply {
            invokeOnCompletion {
                if (it == null) {
                    progressState.postValue(5)
                } else if (it is CancellationException) {
                    progressState.postValue(3)
                    // A cancelled or failed export leaves no partial file behind.
                    exportFile?.delete()
                } else {
                    error = it
                    progressState.postValue(7)
                    exportFile?.delete()
                }
            }
        }
        progressState.value = 1
    }

    var exportFile: File? = null
    @JvmField
    internal var error: Throwable? = null
    private var exportJob: Job? = null

    /** Cancels the running export or indexing; the job's end sets the state. */
    fun dismiss() {
        exportJob?.cancel()
    }

    override fun onProgress(size: Int) {
        // progress holds the total from onTotal. A size above a nonzero total sets progress to -1,
        // for example total 100 and size 120. Any other size is recorded in lastProgress.
        if (size > progress.value!! && progress.value != 0) {
            progress.postValue(-1)
        } else {
            lastProgress.postValue(size)
        }
    }

    override fun onTotal(size: Int) {
        progress.postValue(size)
    }

    override fun onComplete() {
        progress.postValue(-1)
    }

    override fun onCleared() {
        exportFile?.delete()
        if (this::repository.isInitialized) repository.onFinish()
        source.getExporterCache().clear()
    }


}
