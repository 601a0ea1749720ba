/*
 * Bottom sheet that runs one export of the chosen contacts through the view model a subclass
 * provides. On view creation it fills the title and avatars, then observes the view model. The
 * selected format either asks for confirmation or starts at once. The distinct state switches the
 * sheet between running, finished, cancelled and failed. A ProgressState is shared at activity
 * scope through the three supplier classes.
 */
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
import top.lanmetor.webackup.R
import android.widget.Toast
import app.chats.ObserverDispatcher
import app.chats.ObserverDispatcher2
import app.image.loadAvatar
import app.ui.ProducerHelper
import app.option.Option
import app.util.showErrorDialog
import app.util.toast
import app.databinding.DialogExporterBinding
import app.selector.ui.BaseBindingBottomSheet
import cancellable.AppContext
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.model.ContactBase
import kotlin.jvm.internal.Ref
import app.progress.ProgressState

/**
 * Subclasses provide viewModel, so members here read it lazily or from onViewCreated, once the
 * subclass has been constructed.
 */
abstract class BaseExportFragment<T> : BaseBindingBottomSheet<DialogExporterBinding>()
        where T : ContactBase {

    override val superclassDepth = 2

    abstract val viewModel: BaseExporterViewModel<T>

    /** The options list's adapter, attached on the first format chosen. */
    @JvmField
    val optionsAdapter = lazy {
        // The lazy block reads viewModel only on first access. The cast throws ClassCastException
        // if options is not an ArrayList at runtime.
        ItemAdapter(ViewHolderInitializer(this), viewModel.options as ArrayList<Option<*>>)
    }

    /**
     * This is resolved on first access from the host activity's store, factory and extras, so
     * every fragment of that activity gets the same ProgressState. Accessing it before the
     * fragment is attached throws from requireActivity.
     */
    @JvmField
    val sharedViewModel =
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
        private val cancelOnDismiss: Ref.BooleanRef,
        private val fragment: BaseExportFragment<T>,
    ) : DialogInterface.OnClickListener where  T : ContactBase {
        /**
         * Clearing the flag first stops the dismiss listener, which runs after this click closes
         * the dialog, from calling viewModel.dismiss on a confirmed export.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            cancelOnDismiss.element = false
            fragment.viewModel.startExport()
        }
    }

    class ProgressBinder(private val fragment: BaseExportFragment<*>) :
        (ProgressBar, TextView) -> Unit {
        override fun invoke(progressBar: ProgressBar, tvProgress: TextView) {
            // progressMax holds the total (0 preparing, -1 processing), progressValue the items done.
            progressBar.max = 0
            progressBar.visible()
            tvProgress.visible()
            fragment.viewModel.progressMax.observe(fragment.viewLifecycleOwner, ProgressTextObserver(0, progressBar, tvProgress))
            fragment.viewModel.progressValue.observe(fragment.viewLifecycleOwner, ProgressObserver(0, progressBar, tvProgress))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The two strings are joined with nothing between them, so any separator must come from
        // the resource or from the source text.
        binding.tvTitle.text = String.format(
            "%s%s",
            AppContext.get().getString(R.string.export),
            viewModel.source.text
        )
        binding.btnExport.setOnClickListener {
            viewModel.startExport()
        }
        // items must hold at least one entry or this index throws. With three or more items, two
        // avatars show plus the more marker.
        binding.ivAvatar1.loadAvatar(viewLifecycleOwner, viewModel.items[0].avatar)
        viewModel.items.getOrNull(1)?.let {
            binding.ivAvatar2.visible()
            binding.ivAvatar2.loadAvatar(viewLifecycleOwner, it.avatar)
        }
        viewModel.items.getOrNull(2)?.let {
            binding.ivAvatarMore.visible()
        }
        viewModel.selectedFormat.observe(viewLifecycleOwner) { format ->
            if (format.needsConfirm) {
                // This starts true, so Cancel, back or an outside tap, which all dismiss without
                // the positive click, end in viewModel.dismiss.
                val cancelOnDismiss = Ref.BooleanRef()
                cancelOnDismiss.element = true
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.format_sure_to_export))
                    .setPositiveButton(R.string.ensure, ConfirmClickListener(cancelOnDismiss, this@BaseExportFragment))
                    .setNegativeButton(R.string.cancel, null)
                    .setOnDismissListener {
                        if (cancelOnDismiss.element) {
                            viewModel.dismiss()
                        }
                    }.show()
            } else if (format.directExport) {
                viewModel.startExport()
            }
        }
        // Each format chosen attaches the options list, or refreshes it.
        viewModel.selectedFormat.observe(viewLifecycleOwner, ObserverDispatcher2(2, this))
        // A dialog that changed an option gives its row to refresh.
        viewModel.changedOption.observe(viewLifecycleOwner, ObserverDispatcher(4, this))
        viewModel.distinctState.observe(viewLifecycleOwner) {
            when (it) {
                // Disabling the button keeps a second startExport from being issued while one is
                // running.
                1, 11 -> {
                    binding.tvTitle.text = getString(R.string.running)
                    binding.btnExport.isEnabled = false
                    ProgressBinder(fragment = this@BaseExportFragment).invoke(binding.pbProgress, binding.tvProgress)
                }
                5 -> {
                    binding.tvTitle.text = getString(R.string.finished)
                    // reset runs before exportFile and exporter are read below, so it must leave
                    // them set or the !! throws.
                    viewModel.reset()
                    val result = DetailFragment()
                    ProducerHelper.attach(result, ResultCallback(result, viewModel.exportFile!!, viewModel.exporter, viewModel.exporter.isAllExported))
                    result.show(childFragmentManager, "export-result")
                }
                // viewModel.error must be non-null in state 7. Both states re-enable the button so
                // the user can export again.
                3, 7 -> {
                    binding.btnExport.isEnabled = true
                    viewModel.reset()
                    if (it == 3) toast(Toast.LENGTH_SHORT, R.string.cancelled)
                    else requireActivity().showErrorDialog(viewModel.error!!)
                }
            }
        }
    }

}

private fun View.visible() {
    visibility = View.VISIBLE
}
