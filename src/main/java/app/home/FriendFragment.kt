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
import app.cache.DetectorRepository
import app.databinding.ContactItemBinding
import app.databinding.ZombieShowcaseDialogBinding
import app.service.ServiceLocator
import app.environment.Environment
import app.image.ImageLoader
import app.ui.ActionClickListener
import app.model.ChatTypes
import app.selector.ui.BaseBindingBottomSheet
import cancellable.AppContext

class FriendFragment : BaseBindingBottomSheet<ZombieShowcaseDialogBinding>() {

    val viewModel by viewModels<FriendViewModel>()

    private val adapter by lazy { FriendAdapter() }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter reads viewModel.displayedFriends directly, so every observer here forces a
        // full rebind. isClose is true only for an explicit false; null leaves it false.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.isClose = it == false

            adapter.notifyDataSetChanged()
        }

        viewModel.friendNames.observe(viewLifecycleOwner) {
            binding.friends = it

            adapter.notifyDataSetChanged()
        }

        viewModel.filter.observe(viewLifecycleOwner) {
            binding.filter = it
            adapter.notifyDataSetChanged()
        }

        viewModel.selectedFriend.observe(viewLifecycleOwner) {
            binding.contact = it

            adapter.notifyDataSetChanged()
        }
    }

    class FriendViewModel : ViewModel() {

        val loading = MutableLiveData<Boolean>()
        val repository: DetectorRepository = ServiceLocator.resolve()
        var selectedFriends: List<ChatTypes>? = null
        val selectedFriend = MutableLiveData<ChatTypes>()
        val friendList = repository.getContactsByType(ChatTypes.ChatType.FRIEND)
        var allFriends = emptyList<ChatTypes>()
        /**
         * Computed once on first read, so later changes to allFriends or friendList are not picked
         * up. Example: 5 chats and 4 in allFriends gives an empty list. 5 chats and 2 in
         * allFriends gives the chats without the current account's entry (4) plus those 2, so 6.
         */
        val filteredFriends by lazy {
            if (allFriends.size == friendList.size - 1) {
                emptyList()
            } else {
                (friendList - repository.get(Environment.instance.requireAccount().id)) + allFriends.toList()
            }
        }
        val friendNames = MutableLiveData<Array<String>>()
        /**
         * Starts at 0, so the filter observer fires once as soon as it is registered.
         */
        val filter = MutableLiveData(0)
        var displayedFriends = emptyList<ChatTypes>()
    }

    class CancelClickListener(private val fragment: FriendFragment) : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface, p1: Int) {
            AppContext.setFragmentFlag(fragment, false)
        }
    }

    inner class FriendAdapter : RecyclerView.Adapter<FriendAdapter.FriendViewHolder>() {
        override fun getItemCount(): Int {
            // Stays empty until displayedFriends is assigned, so no rows show before that.
            return viewModel.displayedFriends.size
        }

        override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
            val friend = viewModel.displayedFriends[position]
            holder.binding.contact = friend
            ImageLoader.load(holder.binding.ivAvatar, viewLifecycleOwner, friend.id)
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

            inner class SelectFriendLambda(private val fragment: FriendFragment) : (ChatTypes) -> Unit {
                override fun invoke(friend: ChatTypes) {
                    fragment.viewModel.selectedFriend.value = friend
                }
            }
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
}
