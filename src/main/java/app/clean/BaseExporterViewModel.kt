/*
 * Drives one export: selectFormat picks an exporter from source and takes its options, then
 * startExport runs it in viewModelScope and reports the outcome through progressState. A
 * sequential exporter first runs countItems. Its completion handler then calls startExport again,
 * which skips the counting branch because itemCount is now set. While exporting, the exporter
 * calls onTotal, onProgress and onComplete, which post to progressMax and progressValue.
 * selectFormat must run before startExport because exporter is lateinit, and reset returns
 * itemCount to -1 so the next export counts again.
 */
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

abstract class BaseExporterViewModel<T> : ViewModel(), MessageExporter.ExportListener {

    abstract val source: MessageExporter.ExporterFactory<T>
    /**
     * Assigned only by selectFormat; reading it earlier throws, which is why onCleared checks
     * isInitialized first.
     */
    lateinit var exporter: MessageExporter<T>

    @JvmField
    internal val progressState = MutableLiveData(-1)
    @JvmField
    internal val distinctState: LiveData<Int> = progressState.distinctUntilChanged()
    @JvmField
    internal val selectedFormat = MutableLiveData<MessageExporter.ExportFormat>()
    @JvmField
    internal val changedOption = MutableLiveData(-1)
    @JvmField
    internal val options = mutableListOf<Option<*>>()
    @JvmField
    internal val items = mutableListOf<T>()
    @JvmField
    internal var progressMax = MutableLiveData(0)
    @JvmField
    internal val progressValue = MutableLiveData(0)
    /**
     * -1 means not yet counted; only while it holds -1 does a sequential exporter go through
     * countItems.
     */
    var itemCount = -1L

    internal fun reset() {
        progressState.value = -1
        itemCount = -1L
    }

    fun selectFormat(format: MessageExporter.ExportFormat) {
        source.getExporter(format).also {
            it.items = items
            // Replaces the previous format's options rather than appending to them.
            options.clear()
            options.addAll(it.optionsLazy.value as List<Option<*>>)
            exporter = it
            selectedFormat.value = format
        }
    }

    internal fun startExport() {
        progressMax.value = 0
        progressValue.value = 0
        // A sequential exporter with no index builds it first. On success this method runs again
        // with itemCount set and goes on to the file export.
        if (exporter.isSequential && itemCount == -1L) {
            // build the index first, then export
            progressState.value = 11
            exportJob = viewModelScope.launch {
                itemCount = exporter.countItems()
                options.clear()
            }.apply {
                invokeOnCompletion {
                    if (it == null) {
                        startExport()
                    } else {
                        error = it
                        // postValue is used because invokeOnCompletion may run on whichever thread
                        // finished the job.
                        progressState.postValue(7)
                    }
                }
            }
            return
        }

        // Created before launching so the completion handler can delete it after a cancel or a
        // failure.
        exportFile = exporter.createExportFile()
        exportJob = viewModelScope.launch {
            exporter.export(FileOutputStream(exportFile!!), this@BaseExporterViewModel)
        }.apply {
            invokeOnCompletion {
                if (it == null) {
                    progressState.postValue(5)
                } else if (it is CancellationException) {
                    progressState.postValue(3)
                    exportFile?.delete()
                } else {
                    error = it
                    progressState.postValue(7)
                    exportFile?.delete()
                }
            }
        }
        // Set synchronously after launch; a state posted later by the completion handler replaces
        // it.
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
        // progressMax holds the total from onTotal. A size above a nonzero total sets it to -1,
        // for example total 100 and size 120. Any other size is recorded in progressValue.
        if (size > progressMax.value!! && progressMax.value != 0) {
            progressMax.postValue(-1)
        } else {
            progressValue.postValue(size)
        }
    }

    override fun onTotal(size: Int) {
        progressMax.postValue(size)
    }

    override fun onComplete() {
        progressMax.postValue(-1)
    }

    override fun onCleared() {
        // Drops any export file still held when the view model goes away, then lets the exporter
        // and the factory's cache release what they hold.
        exportFile?.delete()
        if (this::exporter.isInitialized) exporter.onFinish()
        source.getExporterCache().clear()
    }


}
