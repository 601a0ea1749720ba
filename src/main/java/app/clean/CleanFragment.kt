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
import app.scan.ScanJob
import app.selector.ui.BaseBindingBottomSheet
import app.text.fromHtml
import app.ui.ActionClickListener
import app.util.ViewUtils
import app.util.dp2px
import cancellable.AppContext

class CleanFragment : BaseBindingBottomSheet<ResourceConfigDialogBinding>() {

    private val viewModel: CleanViewModel by viewModels()

    private val categories = ZipExporter.supportedTypes

    private val adapter: RecyclerView.Adapter<*> by lazy {
        // Lazy, so it is built after appItems has been set on the view model.
        ScanResultAdapter(ItemClickBinder(this), viewModel.appItems, this)
    }

    private val views: Array<TextView> by lazy {
        // Order must match ZipExporter.supportedTypes, since each view takes the category at the
        // same index.
        arrayOf(binding.tvGlobalImage, binding.tvGlobalVideo, binding.tvGlobalVoice, binding.tvGlobalFile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The global config section is shown only when more than one item is being configured.
        val isGlobal = (viewModel.appItems.size > 1)
        binding.apply {
            globalConfigContainer.visibility = if (isGlobal) View.VISIBLE else View.GONE
            tvStandaloneConfig.visibility = if (isGlobal) View.VISIBLE else View.GONE
            tvDescStandaloneConfig.visibility = if (isGlobal) View.VISIBLE else View.GONE
            binding.rvConfigs.adapter = adapter
        }.run {
            // init category items
            views.forEachIndexed { index, view: TextView ->
                val resourceOccupation = categories[index]
                view.apply {
                    ViewUtils.setCompoundIcon(
                        this,
                        resourceOccupation.layout,
                        paddingEnd = dp2px(8f), paddingBottom = dp2px(-2f)
                    )
                    // selected unless every exclusion set already contains this type
                    val initialState =
                        viewModel.selection.exclusions?.values?.all { list -> list != null && list.contains(resourceOccupation.typeId) } != true
                    // If exclusions is null, the view starts selected; if it is an empty map,
                    // all() returns true and the view starts unselected.
                    isSelected = initialState
                    setOnClickListener(ActionClickListener(this@CleanFragment, resourceOccupation))
                }
            }

            updateSizeLabels()

            btnConfirm.setOnClickListener {
                // Closes only when the chosen item has a size above zero. A null index counts as
                // the first item.
                if (viewModel.sizeOf(viewModel.appItems[viewModel.selectedIndex.value ?: 0]) > 0) {
                    dismiss()
                }
            }

            btnCalculate.setOnClickListener {
                // Switches between -1 (restart calculation) and 0 (the first item).
                viewModel.selectedIndex.value = if (viewModel.selectedIndex.value == -1) 0 else -1
                adapter.forEachVisibleHolder<VH> { it.indicator.isRotateByState(it.itemView.isActivated) }
            }

            // shared by both observers
            var lastError: Throwable? = null

            viewModel.selectedIndex.observe(viewLifecycleOwner) { index: Int ->
                if (index >= 0) {
                    // switch category
                    adapter.notifyDataSetChanged()
                    rvConfigs.scrollToPosition(index)
                } else if (index == -1) {
                    // restart calculate
                    lastError = null
                    adapter.forEachVisibleHolder<VH> { holder: VH ->
                        holder.renderResourceProgress(null)
                    }
                }
                updateSizeLabels()
            }

            viewModel.errorLiveData.observe(viewLifecycleOwner) {
                // Compared by identity, so a redelivered Throwable shows no second toast.
                // Resetting lastError to null lets the next error show again.
                if (it !== lastError) {
                    lastError = it
                    showLongToast("error$it")
                }
            }
        }
    }

    private fun updateSizeLabels() {
        // Each view's tag must be its label String, because both branches read it as the label.
        views.forEachIndexed { index, view ->
            // category size
            view.text = if (viewModel.cacheStats.isEmpty2()) {
                val resourceOccupation = categories[index]
                val size =
                    viewModel.cacheStats.occupations.values.sumOf { it.getSize(resourceOccupation) }
                fromHtml("%s <b>%s</b>".format(view.tag, Formatter.formatFileSize(AppContext.get(), size)))
            } else {
                // clear
                view.tag as String
            }
        }
    }

    class CleanViewModel : ViewModel() {

        /**
         * These lateinit values must be assigned before onViewCreated runs, or reading them
         * throws.
         */
        lateinit var selection: ExportOption

        lateinit var appItems: List<ContactBase>

        var selectionListener: ((selection: ExportOption) -> Unit)? = null

        lateinit var cacheStats: BackupSource

        var scanner: ScanJob? = null

        val errorLiveData = MutableLiveData<Throwable>()

        val selectedIndex = MutableLiveData(-1)

        fun sizeOf(item: ContactBase): Long {
            // Items missing from occupations count as 0, which keeps the confirm button from
            // closing the sheet.
            val resourceOccupation = cacheStats.occupations[item]
            return resourceOccupation?.totalSize ?: 0
        }
    }
}
