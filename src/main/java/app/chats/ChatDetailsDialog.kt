/*
 * Shows one chat out of a list in a bottom sheet. A caller passes the list and a starting position
 * through setArguments, which stores them in the view model once the fragment is started. Each
 * change of selectedIndex reaches ObserverDispatcher with kind 0, which resolves the chat,
 * publishes it in selectedDetail for the layout binding, and refreshes the avatar and export
 * button. The buttons hand off to listeners that take this dialog and a small code.
 */
package app.chats

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.databinding.DialogChatDetailBinding
import app.selector.ui.BaseBindingBottomSheet
import app.model.Chat
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted

class ChatDetailsDialog : BaseBindingBottomSheet<DialogChatDetailBinding>() {
    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * Obtained through viewModels(), so the list and selection outlive view re-creation; details
     * stays null until setArguments has run.
     */
    class DetailsViewModel : ViewModel() {
        @JvmField
        var details: List<Chat>? = null
        @JvmField
        val selectedIndex: MutableLiveData<Int> = MutableLiveData<Int>(ZERO_INDEX)
        @JvmField
        val selectedDetail: MutableLiveData<Chat> = MutableLiveData()
    }

    val detailsModel by viewModels<DetailsViewModel>()

    fun setArguments(
        details: List<Chat>,
        index: Int,
    ) {
        // details is written before selectedIndex because the index observer reads details to
        // resolve the position.
        lifecycleScope.launch {
            whenStarted {
                detailsModel.details = details
                detailsModel.selectedIndex.value = index
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.detail = detailsModel.selectedDetail
        detailsModel.selectedIndex.observe(
            viewLifecycleOwner,
            ObserverDispatcher(0, this@ChatDetailsDialog),
        )
        // The provider reads selectedDetail when it is asked, so the menu acts on the chat
        // selected at that moment.
        binding.btnViewSender.addPopupMenu(parentFragmentManager) {
            setOf(detailsModel.selectedDetail.value)
        }
        binding.btnViewSender.setOnClickListener(ActionTagClickListener())
        binding.buttonBlock.setOnClickListener(ExportClickListener(this, 0))
        binding.btnViewMessage.setOnClickListener(StatsClickListener(this, 0))
        binding.btnStatistics.setOnClickListener(StatsClickListener(this, 1))
        binding.btnExport.setOnClickListener(ExportClickListener(this, 1))
    }
}
