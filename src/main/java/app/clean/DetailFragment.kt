package app.clean

import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.databinding.ExportResultDialogBinding
import app.export.MessageExporter
import app.selector.ui.BaseBindingBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * The export's result: the file's name (its extension set apart), size and the number of messages
 * exported, with rename, open, save and share. ResultCallback gives it the file and the exporter.
 */
class DetailFragment : BaseBindingBottomSheet<ExportResultDialogBinding>() {

    class DetailViewModel : ViewModel() {
        var exportFile: File? = null

        @JvmField
        var exporter: MessageExporter<*>? = null

        /** Whether every item was exported: save then copies it through the system's picker. */
        @JvmField
        var exported = false

        /** The file's name without its extension; read once the file is set. */
        @JvmField
        val fileName = lazy { MutableLiveData(exportFile!!.nameWithoutExtension) }

        /** The file's extension with its dot, or "" when it has none. */
        @JvmField
        val extension = lazy { exportFile!!.extension.let { if (it.isEmpty()) it else ".$it" } }

        @JvmField
        val error = MutableLiveData<Throwable?>()

        @JvmField
        val running = MutableLiveData(false)

        var countState = MutableLiveData<Boolean>()
    }

    val viewModel by viewModels<DetailViewModel>()

    /** Asks the system's create-document picker for a place, then copies the file there. */
    @JvmField
    val createDocumentLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("*/*")) { uri ->
        if (uri != null) {
            viewModel.running.value = true
            lifecycleScope.launch(Dispatchers.IO) { SaveFileAction(viewModel, uri)() }
                .invokeOnCompletion { LoadFailureHandler(viewModel).invoke(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val file = viewModel.exportFile!!
        binding.tvFileSize.text = Formatter.formatFileSize(requireContext(), file.length())
        binding.tvExportCount.text = viewModel.exporter?.counter?.get()?.toString()
        binding.tvFilename.setOnClickListener(ShareFileClickListener(this, 0))
        binding.btnShare.setOnClickListener(ShareFileClickListener(this, 1))
        binding.btnView.setOnClickListener(FileOpenClickListener(this, 0))
        binding.btnSave.setOnClickListener(FileOpenClickListener(this, 1))
        viewModel.fileName.value.observe(viewLifecycleOwner, StateObserver(this, 0))
        viewModel.error.observe(viewLifecycleOwner, StateObserver(this, 1))
        viewModel.running.observe(viewLifecycleOwner) { binding.btnSave.isEnabled = !it }
    }

    /** Saves the file into the folder the selector gives. */
    class SelectCallback(private val owner: DetailFragment) : (String) -> Unit {
        override fun invoke(path: String) {
            owner.viewModel.running.value = true
            owner.lifecycleScope.launch { SaveToDirectoryAction(path, owner.viewModel)() }
                .invokeOnCompletion { ErrorHandler(owner.viewModel).invoke(it) }
        }
    }

    /** Renames the file to the edited name, keeping its extension. */
    class RenameCallback(private val owner: DetailFragment) : (String) -> String {
        override fun invoke(name: String): String {
            val viewModel = owner.viewModel
            val file = viewModel.exportFile!!
            val target = File(file.parentFile, name + viewModel.extension.value)
            if (target != file && file.renameTo(target)) {
                viewModel.exportFile = target
                viewModel.fileName.value.value = name
            }
            return name
        }
    }
}
