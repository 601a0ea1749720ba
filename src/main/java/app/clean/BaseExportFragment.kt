package app.clean

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.DialogExporterBinding
import app.selector.ui.BaseBindingBottomSheet
import cancellable.AppContext
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.model.ContactBase
import kotlin.jvm.internal.Ref
import app.progress.ProgressState

abstract class BaseExportFragment<T> : BaseBindingBottomSheet<DialogExporterBinding>()
        where T : ContactBase {

    override val superclassDepth = 2

    abstract val viewModel: BaseExporterViewModel<T>

    private val viewModelLazy by lazy {
        HolderAdapter(ExportFormatsInitializer(this), viewModel.selectedIds)
    }

    /**
     * Scoped to the activity's store, so ProgressState outlives this sheet. The suppliers call
     * requireActivity and so can only be resolved once the fragment is attached.
     */
    private val viewModelProvider =
        ViewModelLazy(
            ProgressState::class, ViewModelStoreSupplier(this),
            ViewModelProviderFactorySupplier(this),
            CreationExtrasSupplier(this)
        )

    class ViewModelStoreSupplier(val fragment: Fragment) : () -> ViewModelStore {
        override fun invoke() = fragment.requireActivity().viewModelStore
    }

    class ViewModelProviderFactorySupplier(val fragment: Fragment) : () -> ViewModelProvider.Factory {
        override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
    }

    class CreationExtrasSupplier(val fragment: Fragment) : () -> CreationExtras {
        override fun invoke() = fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ConfirmClickListener<T>(
        private val ref: Ref.BooleanRef,
        private val fragment: BaseExportFragment<T>,
    ) : DialogInterface.OnClickListener where  T : ContactBase {
        override fun onClick(di: DialogInterface?, i: Int) {
            // Cleared before exporting so the dismiss listener, which also fires after this button
            // closes the dialog, does not call viewModel.dismiss().
            ref.element = false
            fragment.viewModel.startExport()
        }
    }

    class ProgressBinder(private val fragment: BaseExportFragment<*>) :
        (ProgressBar, TextView) -> Unit {
        override fun invoke(progressBar: ProgressBar, tvProgress: TextView) {
            // The bar has no range until lastProgress delivers the total.
            progressBar.max = 0
            tvProgress.visible()
            fragment.viewModel.progress.observe(fragment.viewLifecycleOwner) {
                progressBar.progress = it
                tvProgress.text = AppContext.get().getString(R.string.format_count, it)
            }
            fragment.viewModel.lastProgress.observe(fragment.viewLifecycleOwner) {
                progressBar.max = it
                tvProgress.tag = it
                tvProgress.text = tvProgress.context.getString(R.string.format_count_total, 0, it)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pushTitle(binding.rootLayout, AppContext.get().getString(R.string.options))

        // The source name follows the export label directly, with no separator.
        binding.tvTitle.text = String.format(
            "%s%s",
            AppContext.get().getString(R.string.export),
            viewModel.source.displayName()
        )
        binding.btnExport.setOnClickListener {
            viewModel.startExport()
        }
        // items must hold at least one entry. The second avatar shows only for two or more, the
        // "more" marker only for three or more.
        binding.ivAvatar1.bindAvatar(viewLifecycleOwner, viewModel.items[0].avatar)
        viewModel.items.getOrNull(1)?.let {
            binding.ivAvatar2.visible()
            binding.ivAvatar2.bindAvatar(viewLifecycleOwner, it.avatar)
        }
        viewModel.items.getOrNull(2)?.let {
            binding.ivAvatarMore.visible()
        }
        viewModel.pendingResult.observe(viewLifecycleOwner) { data ->
            if (data.needsConfirm) {
                // Starts true so that cancel, back or an outside tap each end in
                // viewModel.dismiss().
                val confirmed = Ref.BooleanRef()
                confirmed.element = true
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.format_sure_to_export))
                    .setPositiveButton(R.string.ensure, ConfirmClickListener(confirmed, this@BaseExportFragment))
                    .setNegativeButton(R.string.cancel, null)
                    .setOnDismissListener {
                        if (confirmed.element) {
                            viewModel.dismiss()
                        }
                    }.show()
            } else if (data.directExport) {
                viewModel.startExport()
            }
        }
        viewModel.countState.observe(viewLifecycleOwner) {
            // Negative counts show as 0. %,d groups digits, so 12345 shows as (12,345) in an
            // English locale.
            binding.tvMsg.text = String.format("%s(%,d)", getString(R.string.count), it.coerceAtLeast(0).toLong())
        }
        // Shared between the running state observer, which creates it, and the mediator observer.
        var adapter: RecyclerView.Adapter<*>? = null
        viewModel.runningState.observe(viewLifecycleOwner) {
            // The result list is inflated once, on the first running state; later states only
            // refresh it.
            if (adapter == null) {
                val resultView = dialogExporterRvResults inflateOn binding.panelCenter
                adapter = resultView.setUpWith(viewLifecycleOwner, viewModel.results, false)
            }
            adapter?.notifyDataSetChanged()
            if (it.isRunning) {
                binding.tvTitle.text = getString(R.string.running)
                binding.apply {
                    ProgressBinder(fragment = this@BaseExportFragment).invoke(
                        pbProgress,
                        tvProgress
                    )
                }
            } else if (it.isSuccess) {
                binding.tvTitle.text = getString(R.string.finished)
            }
        }
        viewModel.mediator.observe(viewLifecycleOwner) {
            // Only positive values refresh, and nothing happens until the running state observer
            // has created the adapter.
            if (it > 0) {
                adapter?.notifyDataSetChanged()
            }
        }
    }

}
