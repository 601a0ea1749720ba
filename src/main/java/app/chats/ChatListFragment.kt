/*
 * Shows the cached chats, sorted by a descending comparator, in a list whose title carries their
 * count, with a selection mode layered on top. Buttons toggle selection mode and select-all, then
 * notify the adapter with payloads so rows can update in place; the options popup and the export
 * button act on the selection held in the view model. Scroll direction drives a shared flag for
 * the bottom bar, and the app bar and list pad themselves for the system insets. The back
 * callback, registered on attach, leaves selection mode.
 */
package app.chats

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.TransitionManager
import top.lanmetor.webackup.R
import app.cache.ConversationCache
import app.model.Chat
import app.databinding.ChatsBinding
import app.progress.ProgressState
import app.selector.ui.BaseBindingFragment
import app.service.ServiceLocator
import app.util.resolveAttr
import cancellable.AppContext
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ChatListFragment : BaseBindingFragment<ChatsBinding>() {

    /**
     * Scoped to this fragment, so the selection and mode survive configuration changes while the
     * fragment's views are rebuilt.
     */
    class ChatsViewModel : ViewModel() {

        /**
         * Sorted once on first access; later changes to the cache are not reflected in this list.
         */
        val chats by lazy {
            ServiceLocator.get<ConversationCache>().entries.values.sortedWith(DescendingOrderComparator<Chat>())
        }
        @JvmField
        var animateEntrance = true
        @JvmField
        val selectedChats = mutableListOf<Chat>()
        @JvmField
        val selectionMode = MutableLiveData(false)
    }

    /**
     * Shared with the activity and its other fragments, so bottom-bar and app-bar flags set here
     * are seen there.
     */
    private val sharedViewModel by activityViewModels<ProgressState>()

    val chatsViewModel by this.viewModels<ChatsViewModel>()

    /**
     * Lazy, so it is built only when first attached or notified, after the view model is
     * available.
     */
    val adapter by lazy {
        ConversationAdapter(ViewHolderInitializer(this), chatsViewModel.chats, this)
    }

    @JvmField
    val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (chatsViewModel.selectionMode.value == true) {
                chatsViewModel.selectedChats.clear()
                chatsViewModel.selectionMode.value = false
                adapter.notifyItemRangeChanged(0, adapter.itemCount, 0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The count is appended in the theme's secondary text colour, e.g. 12 chats gives the
        // label followed by " 12" with only " 12" coloured.
        binding.title.text = SpannableStringBuilder()
            .append(AppContext.getContext().getText(R.string.chats))
            .append(" " + chatsViewModel.chats.size,
                ForegroundColorSpan(AppContext.getContext()
                    .getColor(requireContext().resolveAttr(android.R.attr.textColorSecondaryNoDisable))),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.rvChats.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling down (dy > 0) sets bottomBarShown to false, scrolling up sets it to
                // true, and dy == 0 leaves it unchanged.
                if (dy > 0) {
                    sharedViewModel.bottomBarShown.value = false
                } else if (dy < 0) {
                    sharedViewModel.bottomBarShown.value = true
                }
            }
        })
        binding.appBar.setOnApplyWindowInsetsListener(AppBarInsetsListener(binding.appBar))
        binding.rvChats.setOnApplyWindowInsetsListener(ListInsetsListener(binding.rvChats, this))
        // With a valid layout already in place the adapter is attached now; otherwise a one-shot
        // listener attaches it after the next layout pass and removes itself first so it runs only
        // once.
        if (binding.rvChats.isLaidOut && !binding.rvChats.isLayoutRequested) {
            binding.rvChats.adapter = adapter
        } else {
            binding.rvChats.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v!!.removeOnLayoutChangeListener(this)
                    binding.rvChats.adapter = adapter
                }
            })
        }
        binding.btnSelect.setOnClickListener {
            // Rebinding happens on the next layout pass, so the rows read the already toggled
            // value; a null or false mode becomes true, true becomes false.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, PAYLOAD_SELECTION_MODE_CHANGED)
            chatsViewModel.selectionMode.value = chatsViewModel.selectionMode.value != true
        }
        binding.btnSelectAll.setOnClickListener {
            // Compares counts only: with 5 chats and 5 selected the selection is cleared, with 3
            // selected it is replaced by all 5.
            val allSelected = chatsViewModel.chats.size == chatsViewModel.selectedChats.size
            if (allSelected) chatsViewModel.selectedChats.clear() else chatsViewModel.selectedChats.run {
                clear()
                addAll(chatsViewModel.chats)
            }
            adapter.notifyItemRangeChanged(0, adapter.itemCount, PAYLOAD_CHECK_STATE_CHANGED)
        }
        // The options popup is kept in the button's tag, keyed by the button's id.
        val fragmentManager = childFragmentManager
        val optionsButton = binding.btnOptions
        val popupMenu = PopupMenu(optionsButton.context, optionsButton, Gravity.END)
        popupMenu.menuInflater.inflate(R.menu.chat_options, popupMenu.menu)
        // The lambda hands the listener the view model's selection list, read when a menu item is
        // clicked.
        popupMenu.setOnMenuItemClickListener(ChatOptionsClickListener(optionsButton, fragmentManager) {
            chatsViewModel.selectedChats
        })
        // Lets a drag that starts on the button open the popup.
        optionsButton.setOnTouchListener(popupMenu.dragToOpenListener)
        // The id is the tag key, so a view without an id fails here with IllegalStateException.
        check(optionsButton.id != View.NO_ID)
        optionsButton.setTag(optionsButton.id, popupMenu)
        binding.btnOptions.setOnClickListener(ViewTagClickListener())
        // Setting a listener makes the bar clickable, so taps on it are consumed by the bar.
        binding.bottomBar.setOnClickListener {

        }
        sharedViewModel.isAppBarFrozen.observe(viewLifecycleOwner) {
            if (!it) {
                // Unless frozen, the app bar is lifted exactly when the list can still scroll up,
                // that is, when it is not at the top.
                binding.appBar.setLifted(binding.rvChats.canScrollVertically(-1))
            }
        }
        chatsViewModel.selectionMode.observe(viewLifecycleOwner) {
            (binding.root as ViewGroup).isTransitionGroup = true
            // The transition is started before the sheet state changes, so that change is
            // animated; true expands the bar, false or null hides it.
            TransitionManager.go(Scene(binding.bottomBar), AutoTransition())
            BottomSheetBehavior.from(binding.bottomBar).state = if (it == true) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
        }
        // Selection mode enables the back callback and shows the selection bar; the bottom bar's
        // height pads the list; the button exports the selection.
        chatsViewModel.selectionMode.observe(viewLifecycleOwner, ObserverDispatcher2(0, this))
        sharedViewModel.bottomInset.observe(viewLifecycleOwner, ObserverDispatcher(1, this))
        binding.fab.setOnClickListener(ExporterClickListener(this, 1))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }
}
