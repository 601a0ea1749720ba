/*
 * Shows an archive import sheet whose state lives in ImporterViewModel, so loaded metadata,
 * progress and messages outlast a recreated view. When the view is created, metadata loading
 * starts on the IO dispatcher only if none has been loaded yet, and the view model's LiveData
 * fields are then observed with the view's lifecycle. ClientProvider builds the remote importer
 * client on first use, and the client is closed when the view model is cleared.
 */
package app.progress

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import android.util.LruCache

import app.environment.Environment
import app.wbk.importer.IWbkImporter
import app.wbk.importer.WbkImporter
import app.wbk.importer.WbkMetadata

import app.selector.ui.BaseBindingBottomSheet

import app.databinding.DialogWbkImporterBinding

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import listeners.SharedClickListener

import app.clean.WaitDialogObserver
import app.clean.TaskStateObserver

import app.chats.ObserverDispatcher2

/**
 * Importer dialog backed by [ImporterViewModel].
 */
class WbkImporterDialog : BaseBindingBottomSheet<DialogWbkImporterBinding>() {

    /**
     * Holds import state across view recreation, and the dialog reaches it through viewModel.
     */
    class ImporterViewModel : ViewModel() {

        @JvmField
        var archivePath: String? = null
        /**
         * When true, onViewCreated hides the import button.
         */
        var isBusy = false
        @JvmField
        val progress = MutableLiveData(-1)
        @JvmField
        val message = MutableLiveData<String>()
        @JvmField
        val total = MutableLiveData<Int>()
        @JvmField
        val current = MutableLiveData<Int>()

        @JvmField
        var showWbkVersionPrompt = true
        @JvmField
        var showVictimVersionPrompt = true

        val client by lazy(ClientProvider)
        @JvmField
        val profileLiveData = MutableLiveData<WbkMetadata>()
        @JvmField
        val errorLiveData = MutableLiveData<Throwable>()
        @JvmField
        val bitmapLiveData = MutableLiveData<Bitmap>()

        /** The archive's avatars, by account id, once loaded. */
        @JvmField
        val avatarCache = lazy { LruCache<String, Bitmap>(64) }

        /**
         * Releases the remote importer when the view model is destroyed.
         */
        override fun onCleared() {
            client.close()
        }
    }

    class ProceedClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {

        }
    }

    /**
     * Dismisses the sheet whichever button was pressed, and ignores the button index.
     */
    class DismissClickListener(private val outer: WbkImporterDialog) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            outer.dismiss()
        }
    }

    class NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }

    class ExitClickListener(private val outer: WbkImporterDialog) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            outer.dismiss()
        }
    }


    // An importer into the current account, in the privileged service, given the account's mapping.
    private object ClientProvider : (() -> IWbkImporter) {
        /**
         * Runs only when client is first read, so the account and the mapping file path are
         * resolved at that point rather than when the view model is made.
         */
        override fun invoke(): IWbkImporter = WbkImporter.Companion.getRemoteImporter(
            Environment.instance.requireAccount(), File(Environment.tempDir, Environment.MAPPING_FILE).path
        )
    }

    /**
     * Scoped to this fragment, so the same instance comes back after the view is recreated.
     */
    val viewModel by viewModels<ImporterViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = viewModel
        if (vm.profileLiveData.value == null) {
            @Suppress("UNCHECKED_CAST")
            vm.viewModelScope.launch(Dispatchers.IO, block = LoadMetadataCoroutine(vm, null) as suspend CoroutineScope.() -> Unit)
        }

        binding.run {
            btnImport.visibility = if (viewModel.isBusy) View.GONE else View.VISIBLE
            btnImport.setOnClickListener(SharedClickListener(11, this@WbkImporterDialog))

            // These observers are bound to viewLifecycleOwner, so they are removed when the view
            // is destroyed and added again on the next onViewCreated.
            viewModel.profileLiveData.observe(viewLifecycleOwner, WbkImporterObserver(this@WbkImporterDialog, 0))
            viewModel.bitmapLiveData.observe(viewLifecycleOwner, ObserverDispatcher2(8, this@WbkImporterDialog))
            viewModel.errorLiveData.observe(viewLifecycleOwner, WbkImporterObserver(this@WbkImporterDialog, 1))
            // shared between the progress and the message observers
            val newMessage = Ref.ObjectRef<Any?>()
            // Both observers get the same ObjectRef, so a value that one of them stores there is
            // seen by the other.
            viewModel.progress.observe(viewLifecycleOwner, WaitDialogObserver(newMessage, 7, this@WbkImporterDialog))
            viewModel.message.observe(viewLifecycleOwner, TaskStateObserver(newMessage, this@WbkImporterDialog, 2))
        }
    }
}
