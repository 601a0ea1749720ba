/*
 * Shows a filterable, letter-indexed list of contacts and starts their export. A filter index,
 * chosen from a popup menu, makes the view model load one category of contacts on a background
 * thread, sort them and collect their initials. It then refills lists the adapters already hold
 * and publishes the index on the main thread. The fragment observes that index and shared activity
 * state. Pressing the export button copies the listed contacts into a shared selection and posts a
 * request, which the fragment answers by opening an export sheet holding that selection; posted
 * contacts, alone or in sets, refresh their matching rows.
 */
package app.indexer

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import top.lanmetor.webackup.R
import app.databinding.ContactFragmentBinding
import app.cache.ContactCache
import app.model.ChatTypes as Contact
import app.selector.ui.BaseBindingFragment
import app.progress.ProgressState
import app.service.ServiceLocator
import app.cache.ConversationCache
import app.chats.ObserverDispatcher2
import app.clean.BaseExportFragment
import app.clean.LoadItemsAction
import app.model.ContactBase
import app.ui.ProducerHelper
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Contact selection using contact indexer bound to a list of contacts.
 */
class ContactFragment : BaseBindingFragment<ContactFragmentBinding>() {

    /**
     * Survives view recreation, so a loaded list and the chosen filter outlive it; its lists are
     * held by the adapters and are only changed on the main thread, inside setFilterIndex.
     */
    class InnerViewModel : ViewModel() {
        @JvmField
        val contactList = ArrayList<Contact>()
        @JvmField
        val contactLiveData = MutableLiveData<Contact>()
        var sorted = true

        @JvmField
        var animateRows = true

        /** The index letter that the list's first row has, highlighted in the index. */
        @JvmField
        var currentIndex = 0

        /** Whether the index follows the list; off while a letter tap scrolls the list. */
        @JvmField
        var isIdle = true

        @JvmField
        var filterIndex = 0
        /**
         * Starts at -1, which no filter uses, so the first call to setFilterIndex with any index
         * from 0 upwards loads.
         */
        val filterIndexLiveData = MutableLiveData(-1)
        val contactRepository = ServiceLocator.get(ContactCache::class) as ContactCache

        @JvmField
        val availableLetters = ArrayList<Char>()

        /**
         * Index 0 loads friends, 1 joined groups, 2 followed public accounts, 3 friends with a
         * chat, 4 deleted friends plus quit groups, and any higher index every contact; a call
         * with the index already published does nothing, which keeps the loaded list.
         */
        fun setFilterIndex(newIndex: Int) {
            if (filterIndexLiveData.value == null || filterIndexLiveData.value != newIndex) {
                viewModelScope.launch(Dispatchers.Default) {
                    // Filled here and handed to the lists' adapters on the main thread.
                    val contactList = ArrayList<Contact>()
                    val availableLetters = ArrayList<Char>()
                    when (newIndex) {
                        0 -> {
                            contactList.addAll(contactRepository.getContactsByType(Contact.ChatType.FRIEND))
                        }
                        1 -> {
                            contactList.addAll(contactRepository.getContactsByType(Contact.ChatType.JOINED_GROUP))
                        }
                        2 -> {
                            contactList.addAll(contactRepository.getContactsByType(Contact.ChatType.FOLLOWING_PUBLIC))
                        }
                        3 -> {
                            contactRepository.getContactsByType(Contact.ChatType.FRIEND).filterTo(contactList) {
                                it.isOnline()
                            }
                        }
                        else -> {
                            // Only index 4 and above load the cache first; the lower filters read
                            // it as it stands.
                            if (!contactRepository.loaded) {
                                contactRepository.load()
                            }
                            if (newIndex != 4) {
                                contactList.addAll(contactRepository.all.values)
                            } else {
                                contactList.addAll(contactRepository.getContactsByType(Contact.ChatType.DELETED_FRIEND))
                                contactList.addAll(contactRepository.getContactsByType(Contact.ChatType.QUITED_GROUP))
                            }
                        }
                    }
                    availableLetters.clear()
                    // Distinct initials, in the order the contacts were loaded
                    availableLetters.addAll(contactList.asSequence().map { it.initial.value }.distinct().toList())
                    // Sorting runs after the initials are collected, so it does not change their
                    // order. By initial first, as the index's letter search reads the list.
                    if (contactList.size > 1) contactList.sortWith(compareBy({ it.initial.value }, { it.name }))
                    // The lists are refilled in place rather than replaced because the adapters
                    // keep these same list objects; the index is published last, so its observers
                    // see the new contents.
                    withContext(Dispatchers.Main) {
                        this@InnerViewModel.contactList.apply { clear(); addAll(contactList) }
                        this@InnerViewModel.availableLetters.apply { clear(); addAll(availableLetters) }
                        filterIndexLiveData.value = newIndex
                    }
                }
            }
        }
    }

    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val innerViewModel by viewModels<InnerViewModel>()
    /**
     * Shared with the activity: it carries the selections, export requests, insets and export
     * button visibility used below.
     */
    val sharedViewModel: ProgressState by activityViewModels()
    /**
     * Fades the indexer card out; the card stays laid out, only transparent.
     */
    val hideIndexerRunnable = Runnable {
        binding.cvIndexer.animate().alpha(0f).start()
    }
    lateinit var popupMenu: PopupMenu
    /**
     * Built on first use around the view model's list object itself, so the in-place refills show
     * once rows are notified.
     */
    val contactAdapter: RecyclerView.Adapter<*> by lazy {
        ItemAdapter(ContactViewHolderInitializer(this), innerViewModel.contactList, this)
    }
    val viewModel get() = innerViewModel

    /**
     * 27 entries with '#' first, so 'A' sits at position 1 and 'Z' at 26.
     */
    val indexLetters by lazy {
        ('A'..'Z').toMutableList().apply { add(0, '#') }
    }

    val indexerAdapter: RecyclerView.Adapter<*> by lazy {
        IndexerAdapter(ViewHolderInitAction(this), indexLetters, this)
    }

    /**
     * Valid only once the binding exists and the list has a LinearLayoutManager; the cast fails
     * otherwise.
     */
    val layoutManager by lazy {
        binding.rvContactList.layoutManager as LinearLayoutManager
    }

    private fun onFilterMenuItemClick(item: MenuItem): Boolean {
        // The items stand in the order of the filters' indices.
        innerViewModel.setFilterIndex(popupMenu.menu.children.indexOf(item))
        return true
    }

    private fun showBottomBarMessage(text: String) = Snackbar.make(binding.root, text, Snackbar.LENGTH_SHORT).show()

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appBar = binding.appBar
        // Each insets listener removes itself after its first call, so its padding or margin is
        // added once; the list's bottom padding adds to its current value, so a second run would
        // grow it again.
        appBar.setOnApplyWindowInsetsListener { _, insets ->
            val systemBars = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.systemBars())
            appBar.updatePadding(top = systemBars.top)
            appBar.setOnApplyWindowInsetsListener(null)
            insets
        }
        binding.rvContactList.addOnScrollListener(IndexerScrollListener(this))
        binding.rvIndexer.setOnTouchListener(ScrollTouchListener(this))

        binding.rvIndexer.doOnLayout {
            val shapeModel =
                binding.cvIndexer.shapeAppearanceModel.toBuilder().setAllCornerSizes(it.width / 2f).build()
            binding.cvIndexer.shapeAppearanceModel = shapeModel
        }

        val contactList = binding.rvContactList
        contactList.setOnApplyWindowInsetsListener { _, insets ->
            val systemBars = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.systemBars())
            contactList.updatePadding(bottom = contactList.paddingBottom + systemBars.bottom)
            contactList.setOnApplyWindowInsetsListener(null)
            insets
        }
        val indexerCard = binding.cvIndexer
        indexerCard.setOnApplyWindowInsetsListener { _, insets ->
            val systemBars = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.systemBars())
            indexerCard.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Keeps the card above the system bar and the refresh button, using the button's
                // height at the moment the insets arrive.
                updateMargins(bottom = systemBars.bottom + bottomMargin + binding.refreshButton.height)
            }
            indexerCard.setOnApplyWindowInsetsListener(null)
            insets
        }

        binding.fabExportSelected.setOnClickListener {
            // filterTo returns the shared set it fills, so the set posted below is selection 0
            // itself; since isDone is always true, the set receives every listed contact.
            innerViewModel.contactList.filterTo(sharedViewModel.getSelection(0) as MutableSet<Contact>) { contact ->
                contact.isDone()
            }.let {
                sharedViewModel.contactLiveData.postValue(it)
            }
            // The set is filled synchronously before this post, so the observer below finds
            // selection 0 ready when the request arrives.
            sharedViewModel.exportLiveData.postValue(0)
        }
        // The posted selection opens the contact-export sheet, which takes it.
        sharedViewModel.exportLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Cleared at once so that LiveData redelivering its last value to a new observer, as
            // after view recreation, does not open a second sheet.
            sharedViewModel.exportLiveData.value = null
            val sheet = ContactBinderFragment()
            // Copied before clearing, so the sheet keeps its contacts while the shared set empties
            // for the next export.
            val contacts = sharedViewModel.getSelection(it).run { toList().also { clear() } }
            @Suppress("UNCHECKED_CAST")
            ProducerHelper.attach(sheet, LoadItemsAction(sheet as BaseExportFragment<ContactBase>, contacts as List<ContactBase>))
            sheet.show(parentFragmentManager, "export")
        }
        binding.refreshButton.setOnClickListener {
            showBottomBarMessage(getString(R.string.plan_not_ready))
        }
        binding.selectAllButton.setOnClickListener {
            popupMenu.show()
        }
        binding.settingsButton.setOnClickListener(StatsClickListener(this, 1))
        // The filter menu hangs from the export button, and a drag starting on that button can
        // open it; it is built after the click listener that shows it, which only reads it when
        // clicked.
        popupMenu = PopupMenu(requireContext(), binding.fabExportSelected, Gravity.NO_GRAVITY)
        binding.fabExportSelected.setOnTouchListener(popupMenu.dragToOpenListener)
        popupMenu.inflate(R.menu.contact_filter)
        popupMenu.setOnMenuItemClickListener { onFilterMenuItemClick(it) }
        // Requested before observing; with a retained view model already on filter 0, nothing
        // reloads and the observer simply receives the published index.
        innerViewModel.setFilterIndex(0)
        innerViewModel.filterIndexLiveData.observe(viewLifecycleOwner, ContactsChangeObserver(this, 0))
        // The bottom bar lies over the page: the list and the export button keep clear of it.
        sharedViewModel.bottomInset.observe(viewLifecycleOwner, ObserverDispatcher2(1, this))
        // The list's scrolling hides the export button going down and shows it going up.
        sharedViewModel.fabVisible.observe(viewLifecycleOwner) {
            if (it) binding.fabExportSelected.show() else binding.fabExportSelected.hide()
        }
        sharedViewModel.contactLiveData.observe(viewLifecycleOwner) {
            if (it != null && it.isNotEmpty()) {
                // Every listed contact that matches an id in the posted set is refreshed.
                for (i in 0 until contactAdapter.itemCount) {
                    // A row is skipped only when no contact in the set has its id; rows are read
                    // from contactList by adapter position, so the adapter count and the list size
                    // must match.
                    if (it.all { c -> c.id != innerViewModel.contactList[i].id }) continue
                    else {
                        contactAdapter.notifyItemChanged(i)
                    }
                }
            }
        }
        innerViewModel.contactLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                for (i in 0 until contactAdapter.itemCount) {
                    // Stops at the first row with that id, so one row per posted contact is
                    // refreshed.
                    if (it.id != innerViewModel.contactList[i].id) continue
                    else {
                        contactAdapter.notifyItemChanged(i)
                        break
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops every callback still queued on this handler, so none of them runs after the pause.
        mainHandler.removeCallbacksAndMessages(null)
        innerViewModel.animateRows = false
    }
}

/** A friend counts as online in the index when the account has a chat with them. */
private fun Contact.isOnline() = ServiceLocator.get<ConversationCache>().entries.containsKey(username)

/** The index marks no contacts of its own, so the export takes every contact it lists. */
private fun Contact.isDone() = true
