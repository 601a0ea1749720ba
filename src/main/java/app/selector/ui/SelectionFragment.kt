/*
 * Bottom sheet listing items under a title. The caller sets the view model's items, title, initial
 * selection and callback before showing. The adapter is built lazily from the items, a mutable
 * copy of the initial selection lives in selectedSet, and OK reports one index from that set and
 * closes.
 */
package app.selector.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import app.databinding.DialogSelectorBinding
import app.option.ItemDecoration

class SelectionFragment : BaseBindingBottomSheet<DialogSelectorBinding>() {

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    class SelectionViewModel : ViewModel() {
        @JvmField
        var itemFactory: ((index: Int) -> ItemDecoration)? = null
        lateinit var title: String
        lateinit var items: List<CharSequence>
        @JvmField
        var subtitles: List<CharSequence>? = null
        lateinit var selectedIndices: Set<Int>
        /**
         * The copy is made on first access, so selectedIndices must already be set; later changes
         * go only to the copy.
         */
        val selectedSet by lazy { selectedIndices.toMutableSet() }
        @JvmField
        var onItemSelected: ((Int) -> Unit)? = null
    }

    val viewModel by viewModels<SelectionViewModel>()

    /**
     * Created on first use in onViewCreated, so the items must be set by then.
     */
    val adapter by lazy {
        SelectorItemAdapter(ViewHolderInitializer(this), viewModel.items, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.selectorList.adapter = adapter
        // first() throws on an empty set; with several indices, the insertion order of the
        // LinkedHashSet copy decides which one is reported.
        binding.okButton.setOnClickListener {
            // The callback receives the selected index, then the sheet closes.
            viewModel.onItemSelected?.invoke(viewModel.selectedSet.first())
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.titleText.text = viewModel.title
    }
}
