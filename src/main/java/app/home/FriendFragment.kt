package app.home

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.cache.ContactCache
import app.databinding.ContactItemBinding
import app.databinding.ZombieShowcaseDialogBinding
import app.service.ServiceLocator
import app.environment.Environment
import app.image.loadAvatar
import app.ui.ActionClickListener
import app.ui.ItemClickForwarder
import app.model.ChatTypes
import app.model.ContactExtra
import app.selector.ui.BaseBindingBottomSheet
import cancellable.AppContext

class FriendFragment : BaseBindingBottomSheet<ZombieShowcaseDialogBinding>() {

    val viewModel by viewModels<FriendViewModel>()

    private val adapter by lazy { FriendAdapter() }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contactListView.adapter = adapter
        binding.typeMenuView.onItemClickListener = ItemClickForwarder(FilterChangeLambda(this))

        // The adapter reads viewModel.contacts directly, so every observer here forces a
        // full rebind. isClose is true only for an explicit false; null leaves it false.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.isClose = it == false

            adapter.notifyDataSetChanged()
        }

        viewModel.summary.observe(viewLifecycleOwner) {
            binding.friends = it

            adapter.notifyDataSetChanged()
        }

        viewModel.filter.observe(viewLifecycleOwner) {
            binding.filter = it
            // The summary's lines, in order: the lost friends, the checked ones, the omitted ones.
            viewModel.contacts = listOf(viewModel.zombies, viewModel.checkedFriends, viewModel.omittedFriends.value.orEmpty())[it]
            adapter.notifyDataSetChanged()
        }

        viewModel.selectedFriend.observe(viewLifecycleOwner) {
            binding.contact = it

            adapter.notifyDataSetChanged()
        }
    }

    class FriendViewModel : ViewModel() {

        @JvmField
        val loading = MutableLiveData<Boolean>()
        val repository: ContactCache = ServiceLocator.resolve()
        var selectedFriends: List<ChatTypes>? = null
        val selectedFriend = MutableLiveData<ChatTypes>()
        @JvmField
        val friendList = repository.getContactsByType(ChatTypes.ChatType.FRIEND)
        @JvmField
        var checkedFriends = emptyList<ChatTypes>()
        /**
         * The friends that were not checked. Computed once on first read, so later changes to
         * checkedFriends or friendList are not picked up. Example: 5 friends (the account's own
         * entry among them) and 4 checked gives an empty list; 2 checked gives the other 2.
         */
        val filteredFriends by lazy {
            if (checkedFriends.size == friendList.size - 1) {
                emptyList()
            } else {
                (friendList - repository.get(Environment.instance.requireAccount().id)) - checkedFriends.toList()
            }
        }
        @JvmField
        val summary = MutableLiveData<Array<String>>()
        /**
         * Starts at 0, so the filter observer fires once as soon as it is registered.
         */
        val filter = MutableLiveData(0)
        @JvmField
        var contacts = emptyList<ChatTypes>()
        @JvmField
        var zombies: List<ChatTypes> = emptyList()
        @JvmField
        val omittedFriends = MutableLiveData<List<ChatTypes>>()
    }

    class CancelClickListener(private val fragment: FriendFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            AppContext.setFragmentFlag(fragment, false)
        }
    }

    inner class FriendAdapter : RecyclerView.Adapter<FriendAdapter.FriendViewHolder>() {
        override fun getItemCount(): Int {
            // Stays empty until contacts is assigned, so no rows show before that.
            return viewModel.contacts.size
        }

        override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
            val friend = viewModel.contacts[position]
            holder.binding.contact = friend
            holder.binding.ivAvatar.loadAvatar(viewLifecycleOwner, friend.avatar)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): FriendViewHolder {
            return FriendViewHolder(ContactItemBinding.inflate(requireActivity().layoutInflater, parent, false))
        }

        inner class FriendViewHolder(val binding: ContactItemBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // Registered once when the holder is created, not on each bind, so it carries over
                // when the holder is recycled.
                binding.root.setOnClickListener(ActionClickListener(this, 8, this@FriendFragment))
                binding.lifecycleOwner = viewLifecycleOwner
            }
        }
    }

    class SelectFriendLambda(private val fragment: FriendFragment) : (ChatTypes) -> Unit {
        override fun invoke(friend: ChatTypes) {
            fragment.viewModel.selectedFriend.value = friend
        }
    }

    class FilterChangeLambda(private val fragment: FriendFragment) : (Int) -> Unit {
        override fun invoke(filter: Int) {
            // LiveData dispatches every set even for an equal value, and skipping it avoids a full
            // list rebind.
            if (fragment.viewModel.filter.value != filter) {
                fragment.viewModel.filter.value = filter
            }
        }
    }

    companion object {
        /** The name the chat app lists the friend under: its remark, else its name. */
        @JvmStatic
        fun shownName(friend: ChatTypes): String = friend.remark ?: (friend as? ContactExtra)?.remark ?: friend.getName()
    }
}
