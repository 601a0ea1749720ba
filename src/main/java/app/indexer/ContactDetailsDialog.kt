/*
 * Shows one contact from a list in a bottom sheet and lets the user step between contacts and act
 * on them through a popup menu and tab buttons. The fragment binds its layout to
 * ContactViewModel's LiveData and attaches the menu, click handlers and observers to it, while
 * setArguments fills the view model once the sheet has started. updateContactType writes a new
 * type to the rcontact table and then mirrors the change in ContactCache.
 */
package app.indexer

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.cache.ContactCache
import app.databinding.DialogContactDetailBinding
import app.chats.ObserverDispatcher
import app.environment.Environment
import app.model.ChatTypes
import app.selector.ui.BaseBindingBottomSheet
import app.service.ServiceLocator as ServiceRegistry
import app.ui.ActionClickListener
import app.util.toast
import cancellable.AppContext
import kotlinx.coroutines.launch
import top.lanmetor.webackup.R

class ContactDetailsDialog : BaseBindingBottomSheet<DialogContactDetailBinding>() {

    val contactViewModel by viewModels<ContactViewModel>()
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.apply {
            // Data-binding expressions that read LiveData only refresh while a lifecycle owner is
            // set, and the view's owner stops them when the view is destroyed.
            setLifecycleOwner(viewLifecycleOwner)
            setContactInfo(contactViewModel.contactLiveData)
        }
        
        val menu = PopupMenu(
            requireContext(),
            binding.moreButton,
            Gravity.END
        )
        menu.menuInflater.inflate(R.menu.contact_options, menu.menu)
        menu.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener when (it.itemId) {
                R.id.action_sync_avatar -> {
                    true
                }
                R.id.action_save_as_slice -> {
                    true
                }
                
                R.id.action_open_in_wechat -> {
                    true
                }
                
                else -> MenuItemClickListener(this).onMenuItemClick(it)
            }
        }
        
        // Pressing and dragging on the button opens the menu, while a plain click goes through
        // ActionClickListener.
        binding.moreButton.setOnTouchListener(menu.dragToOpenListener)
        binding.moreButton.setOnClickListener(ActionClickListener(menu, 3, this))
        
        // Observers are tied to the view lifecycle, so they are removed with the view while the
        // view model keeps its values.
        contactViewModel.positionLiveData.observe(viewLifecycleOwner, ContactObserver(this, 0))
        contactViewModel.contactLiveData.observe(viewLifecycleOwner, ObserverDispatcher(3, this))
        contactViewModel.launchChatLiveData.observe(viewLifecycleOwner, ContactObserver(this, 1))
        binding.tabButtonThird.setOnClickListener(ClickListener(this, 1))
        binding.tabButtonSecond.setOnClickListener(ClickListener(this, 0))
        binding.tabButtonFirst.setOnClickListener {
            contactViewModel.positionLiveData.apply {
                // The position is read with !!, so it must never be null; at 0 the call is
                // skipped.
                if (value!! > 0) AppContext.decrement(this)
            }
        }
    }

    fun setArguments(
        contacts: List<ChatTypes>,
        initialPosition: Int,
        onContactSelected: ((ChatTypes) -> Unit)?
    ) {
        // The assignments wait until the lifecycle is at least STARTED; if the lifecycle is
        // destroyed first, they never run.
        lifecycleScope.launch {
            lifecycle.whenStarted {
                contactViewModel.contacts = contacts
                contactViewModel.positionLiveData.value = initialPosition
                contactViewModel.onContactSelected = onContactSelected
            }
        }
    }

    class ContactViewModel : ViewModel() {
        @JvmField
        var contacts: List<ChatTypes>? = null
        @JvmField
        var onContactSelected: ((ChatTypes) -> Unit)? = null
        @JvmField
        val contactLiveData = MutableLiveData<ChatTypes>()
        @JvmField
        val positionLiveData = MutableLiveData(0)
        @JvmField
        val launchChatLiveData = MutableLiveData<Boolean>()

        // Stores the new type in the database and moves the contact to its new group in the cache
        fun updateContactType(type: Int) {
            // A null contact fails at the !! below, and the Throwable catch then shows the failure
            // toast. endTransaction rolls back because the transaction was never marked
            // successful.
            val contact = currentContact()
            Environment.instance.database.beginTransaction()
            try {
                Environment.instance.database.execSQL(
                    "UPDATE rcontact SET type = $type WHERE username = ?",
                    arrayOf<Any?>(contact!!.username)
                )
                // Once the transaction is marked successful, the update commits at endTransaction
                // even if the cache steps below throw.
                Environment.instance.database.setTransactionSuccessful()
                val cache = ServiceRegistry.get(ContactCache::class) as ContactCache
                // This is read before the type changes, so the removal targets the list that held
                // the contact.
                val oldCategory = contact.category
                contact.type = type
                contact.onTypeChanged()
                cache.getContactsByType(oldCategory).remove(contact)
                val list = cache.getContactsByType(contact.category)
                // Keeps the contact from appearing twice in its new list.
                if (!list.contains(contact)) {
                    list.add(contact)
                }
                // Setting the same object again notifies the observers and the binding.
                contactLiveData.value = contact
                toast(Toast.LENGTH_SHORT, R.string.operation_succeeded)
            } catch (e: Throwable) {
                toast(Toast.LENGTH_SHORT, R.string.operation_failed)
            } finally {
                Environment.instance.database.endTransaction()
            }
        }

        fun currentContact(): ChatTypes? = contactLiveData.value
    }
}
