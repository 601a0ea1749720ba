/*
 * Shows a bottom sheet where the user picks which media categories to include and sees how much
 * space each category takes. The four label views are paired by index with
 * ZipExporter.supportedTypes. CleanViewModel must have selection, appItems and cacheStats set
 * before the view is created, because onViewCreated reads them. The calculate button sets
 * scanState to 0, launches calculateOccupations in lifecycleScope and sends its completion to
 * ScanFailureHandler. TaskStateObserver follows scanState, and errorLiveData opens an error
 * dialog.
 */
package app.clean

import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ResourceConfigDialogBinding
import app.export.BackupSource
import app.export.ExportOption
import app.export.ZipExporter
import app.model.ContactBase
import kotlinx.coroutines.Job
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.selector.ui.DialogDismissListener
import app.util.showErrorDialog
import app.util.dp
import app.selector.ui.BaseBindingBottomSheet
import android.text.Html.fromHtml
import app.ui.ActionClickListener
import app.util.ViewUtils
import cancellable.AppContext

class CleanFragment : BaseBindingBottomSheet<ResourceConfigDialogBinding>() {

    val viewModel: CleanViewModel by viewModels()

    @JvmField
    val categories = ZipExporter.supportedTypes

    val adapter: RecyclerView.Adapter<*> by lazy {
        ScanResultAdapter(ItemClickBinder(this), viewModel.appItems, this)
    }

    /**
     * The array order must match categories, because index i pairs views[i] with categories[i]
     * here and in updateSizeLabels, so categories needs at least four entries.
     */
    private val views: Array<TextView> by lazy {
        arrayOf(binding.tvGlobalImage, binding.tvGlobalVideo, binding.tvGlobalVoice, binding.tvGlobalFile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With only one app item, the global section and the standalone-config texts are hidden.
        val isGlobal = (viewModel.appItems.size > 1)
        binding.apply {
            globalConfigContainer.visibility = if (isGlobal) View.VISIBLE else View.GONE
            tvStandaloneConfig.visibility = if (isGlobal) View.VISIBLE else View.GONE
            tvDescStandaloneConfig.visibility = if (isGlobal) View.VISIBLE else View.GONE
            binding.rvConfigs.adapter = adapter
        }.run {
            // init category items
            views.forEachIndexed { index, view: TextView ->
                val category = categories[index]
                view.apply {
                    ViewUtils.setCompoundIcon(
                        this,
                        category.layout,
                        paddingEnd = 8.dp, paddingBottom = (-2).dp
                    )
                    // selected unless every exclusion set already contains this type
                    val initialState =
                        viewModel.selection.map?.values?.all { list -> list != null && list.contains(category.typeId) } != true
                    // A null map leaves the view selected. An empty map makes all() true, so the
                    // view starts unselected. A null list counts as not containing the type.
                    isSelected = initialState
                    setOnClickListener(ActionClickListener(this@CleanFragment, 6, category))
                }
            }

            updateSizeLabels()

            btnConfirm.setOnClickListener(ToolbarClickListener(this@CleanFragment, 0))

            btnCalculate.setOnClickListener {
                // 0 shows the "calculating" dialog; the scan's end posts 2, 4 or the error.
                viewModel.scanState.value = 0
                // The job is kept in viewModel.scanner. invokeOnCompletion fires on success,
                // failure or cancellation, passing null or the throwable.
                viewModel.scanner = lifecycleScope.launch { viewModel.calculateOccupations() }.apply {
                    invokeOnCompletion { ScanFailureHandler(viewModel).invoke(it) }
                }
            }

            viewModel.scanState.observe(viewLifecycleOwner, TaskStateObserver(Ref.ObjectRef<Any>(), this@CleanFragment, 0))

            viewModel.errorLiveData.observe(viewLifecycleOwner) {
                if (it != null) {
                    // Null values are skipped, so setting errorLiveData back to null opens no
                    // dialog.
                    requireActivity().showErrorDialog(it).setOnDismissListener(DialogDismissListener(this@CleanFragment, 2))
                }
            }
        }
    }

    /**
     * For each category, this sums that category's size across every scanned item. For example,
     * image sizes of 1000 and 2000 bytes show as about 3.0 kB. Without occupations, each label
     * falls back to its plain tag text.
     */
    fun updateSizeLabels() {
        views.forEachIndexed { index, view ->
            // category size
            view.text = if (viewModel.cacheStats.hasOccupations()) {
                val category = categories[index]
                val size =
                    viewModel.cacheStats.occupations!!.values.sumOf { it.getSize(category) }
                // view.tag holds the category label, which is used as the prefix before the bold
                // formatted size; it must be a String for the fallback branch.
                fromHtml("%s <b>%s</b>".format(view.tag, Formatter.formatFileSize(AppContext.get(), size)))
            } else {
                // clear
                view.tag as String
            }
        }
    }

    class CleanViewModel : ViewModel() {

        lateinit var selection: ExportOption

        lateinit var appItems: MutableList<ContactBase>

        @JvmField
        var selectionListener: ((selection: ExportOption) -> Unit)? = null

        lateinit var cacheStats: BackupSource

        @JvmField
        var scanner: Job? = null

        @JvmField
        val errorLiveData = MutableLiveData<Throwable?>()

        @JvmField
        val scanState = MutableLiveData(-1)

        /**
         * Returns 0 when the item has no scan entry or no occupations exist yet. cacheStats must
         * already be assigned.
         */
        fun sizeOf(item: ContactBase): Long {
            val resourceOccupation = cacheStats.occupations?.get(item)
            return resourceOccupation?.totalSize ?: 0
        }
    }
}
