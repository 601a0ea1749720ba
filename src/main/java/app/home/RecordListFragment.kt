/*
 * Bottom sheet that lists the accounts from Environment, with the selected account held in
 * RecordListViewModel. OK posts the current selection as a fragment result under
 * PurchaseFragment's keys and then closes; cancel closes without a result. Any change to the
 * selection redraws the whole list.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.databinding.AccountSelectorBinding
import app.environment.Environment
import app.environment.WeChatProfile
import app.selector.ui.BaseBindingBottomSheet

class RecordListFragment : BaseBindingBottomSheet<AccountSelectorBinding>() {

    val listViewModel by viewModels<RecordListViewModel>()

    /**
     * Lazy so the adapter is built on first use. It shares the view model's account list and sends
     * clicks through a ClickBinder for this fragment.
     */
    val adapter by lazy {
        FriendsAdapter(ClickBinder(this), listViewModel.items, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.accountList.adapter = adapter
        binding.okButton.setOnClickListener {
            setFragmentResult(PurchaseFragment.KEY_TEMP_DIR_REQUEST, Bundle().apply {
                putParcelable(
                    PurchaseFragment.KEY_SELECTED_ACCOUNT,
                    listViewModel.itemLiveData.value
                )
            })
            dismiss()
        }
        binding.cancelButton.setOnClickListener { dismiss() }
        listViewModel.itemLiveData.observe(viewLifecycleOwner) {
            // Rebinding every row lets both the old and the new selection redraw.
            adapter.notifyDataSetChanged()
        }
    }

    class RecordListViewModel : ViewModel() {

        /**
         * Taken once, when the view model is created.
         */
        val items: List<WeChatProfile> = Environment.instance.accounts

        /**
         * The value sent by the OK button, starting from the account Environment reports.
         */
        var itemLiveData = MutableLiveData(Environment.instance.getAccountSafe())
    }

}
