package app.progress

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.App

import backup.BackupClient
import backup.BackupClientImpl
import backup.BackupMetadata

import base.BaseDialogFragment

import app.databinding.DialogWbkImporterBinding

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import listeners.SharedClickListener

import observers.IndexedRefObserver
import observers.RefObserver

import registry.Registry

import service.ImportService

import shared.IndexedObserver

/**
 * Importer dialog backed by [ImporterViewModel].
 */
class WbkImporterDialog : BaseDialogFragment<DialogWbkImporterBinding>() {

    companion object {
        const val initialIndex = 0
    }


    class ImporterViewModel : ViewModel() {

        var archivePath: String? = null
        var isBusy = false
        val progress = MutableLiveData(-1)
        val message = MutableLiveData<String>()
        val total = MutableLiveData<Int>()
        val current = MutableLiveData<Int>()

        var showRetry = true
        var showCancel = true

        /**
         * Opened on first use. The providers are objects with no reference to the dialog, so the
         * lazy holds none either.
         */
        val client by lazy(ClientProvider)
        val profileLiveData = MutableLiveData<BackupMetadata>()
        val errorLiveData = MutableLiveData<Throwable>()
        val bitmapLiveData = MutableLiveData<Bitmap>()

        private val service by lazy(ServiceProvider)

        /**
         * Runs when the ViewModel is cleared, not each time the view is recreated.
         */
        override fun onCleared() {
            client.close()
        }
    }

    class CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {

        }
    }

    class ReloadClickListener(private val outer: WbkImporterDialog) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            outer.dismiss()
        }
    }

    class NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {}
    }

    class ExitClickListener(private val outer: WbkImporterDialog) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            outer.dismiss()
        }
    }


    private object ClientProvider : (() -> BackupClient) {
        override fun invoke(): BackupClient = BackupClientImpl.open(App.instance.backupSource, App.instance.workDir.path)
    }

    private object ServiceProvider : (() -> ImportService) {
        override fun invoke(): ImportService {
            return Registry.get(ImportService::class) as ImportService
        }

    }

    /**
     * Scoped to this fragment, so state and the loading job outlive view recreation.
     */
    val viewModel by viewModels<ImporterViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = viewModel
        // Skipped once metadata has arrived. The load runs in viewModelScope and stops when the
        // ViewModel is cleared.
        if (vm.profileLiveData.value == null) {
            vm.viewModelScope.launch(Dispatchers.IO) {
                LoadMetadataCoroutine(vm).invoke()
            }
        }

        binding.run {
            // Read again on every view creation from the retained busy flag.
            btnImport.visibility = if (viewModel.isBusy) View.GONE else View.VISIBLE
            btnImport.setOnClickListener(SharedClickListener(11, this@WbkImporterDialog))

            // Bound to viewLifecycleOwner, so observers of a destroyed view are removed and not
            // doubled on recreation.
            viewModel.profileLiveData.observe(viewLifecycleOwner, ImporterObserver(this@WbkImporterDialog, 0))
            viewModel.bitmapLiveData.observe(viewLifecycleOwner, IndexedObserver(8, this@WbkImporterDialog))
            viewModel.errorLiveData.observe(viewLifecycleOwner, ImporterObserver(this@WbkImporterDialog, 1))
            // shared between the progress and the message observers
            val newMessage = Ref.ObjectRef<Any?>()
            viewModel.progress.observe(viewLifecycleOwner, IndexedRefObserver(newMessage, 7, this@WbkImporterDialog))
            viewModel.message.observe(viewLifecycleOwner, RefObserver(newMessage, this@WbkImporterDialog, 2))
        }
    }
}
