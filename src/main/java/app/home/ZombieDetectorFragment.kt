package app.home

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.ContactCache
import app.chats.ObserverDispatcher2
import app.databinding.ZombieDetectionDialogBinding
import app.environment.Environment
import app.model.ChatTypes
import app.selector.ui.BaseBindingBottomSheet
import app.service.ServiceLocator
import app.ui.DateUtils
import app.ui.ProducerHelper
import app.ui.dialog.DialogBuilder
import app.update.ExceptionParcelable
import app.zombie.ZombieDetectionAutomator
import app.zombie.ZombieDetector
import app.zombie.ZombieDetectorListener
import cancellable.AppContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import top.lanmetor.webackup.CurrentConfig
import top.lanmetor.webackup.R
import kotlin.jvm.internal.Ref

/**
 * The lost-friend detection sheet: takes the text to send and the minutes to wait between friends,
 * has the privileged service run the detection over the chat app's contact list, shows its progress
 * and elapsed time in a dialog whose button stops it, and ends with the friend list of the result,
 * which it keeps as the account's last result.
 */
class ZombieDetectorFragment : BaseBindingBottomSheet<ZombieDetectionDialogBinding>() {

    val viewModel by viewModels<DetectorViewModel>()

    /** The progress dialog while a run goes on. */
    private val dialogRef = Ref.ObjectRef<AlertDialog>()

    class DetectorViewModel : ViewModel() {
        val automator: ZombieDetectionAutomator by lazy { ZombieDetector.getRemoteAutomator() }

        /** The account's friends, its own entry left out. */
        val friends: List<ChatTypes> by lazy {
            ServiceLocator.get<ContactCache>().getContactsByType(ChatTypes.ChatType.FRIEND)
                .filter { it.id != Environment.instance.requireAccount().id }
        }

        val running = MutableLiveData(false)

        @JvmField
        val cancelling = MutableLiveData(false)

        val progress = MutableLiveData<String>()

        /** Set when a run ends: the text of its failure, or "" when it ended or was stopped. */
        val ended = MutableLiveData<String>()

        private val listener = object : ZombieDetectorListener.Stub() {
            override fun onDetectionStarted() {}

            override fun onDetectionFailed(exception: ExceptionParcelable?) {
                ended.postValue(exception?.message ?: exception?.className ?: "")
            }

            override fun onError(error: Int) {
                ended.postValue(AppContext.getString(R.string.no_contact_list_on_screen))
            }

            override fun onDetectionStopped() {
                ended.postValue("")
            }

            override fun onDetectionComplete() {
                ended.postValue("")
            }
        }

        /** Starts a run with the swipe from the list's last row up to its first, as the screen is sized. */
        fun start(text: String, intervalInMinutes: Int) {
            val display = AppContext.resources().displayMetrics
            val x = display.widthPixels / 2
            automator.setListener(listener)
            automator.startDetection(
                text, Point(x, display.heightPixels * 9 / 10), Point(x, display.heightPixels / 10),
                THRESHOLD, intervalInMinutes
            )
            cancelling.value = false
            running.value = true
            viewModelScope.launch {
                while (running.value == true) {
                    progress.value = AppContext.getString(
                        R.string.format_detection_progress, automator.checkedNames.size, friends.size,
                        automator.zombieNames.size, DateUtils.formatDuration(automator.elapsed.toInt())
                    )
                    delay(1000)
                }
            }
        }

        fun stop() {
            cancelling.value = true
            automator.stop()
        }

        /** The friends shown under one of [names], in the order of [friends]. */
        fun resolve(names: List<String>) = friends.filter { FriendFragment.shownName(it) in names }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textView = binding.cvTop.findViewById<EditText>(R.id.et_text)
        val intervalView = binding.cvTop.findViewById<EditText>(R.id.et_interval)
        val lastResult = CurrentConfig(Environment.instance.requireAccount().id).detectedZombies
        binding.btnLastResult.isEnabled = lastResult != null
        binding.btnLastResult.setOnClickListener {
            showResult { fragment ->
                ProducerHelper.launch(fragment) { ResolveFriendsById(fragment, lastResult!!.toList()).invoke(it) }
                ProducerHelper.launch(fragment) { ZombieTitleUpdater(fragment, 3).invoke(it) }
                ProducerHelper.launch(fragment) { SetLoadingLambda(fragment, false).invoke(it) }
            }
        }
        binding.btnOk.setOnClickListener {
            val text = textView.text.toString()
            if (text.isBlank()) {
                textView.error = getString(R.string.enter_text_to_send)
                return@setOnClickListener
            }
            // The service refuses a second run while one goes on.
            runCatching { viewModel.start(text, intervalView.text.toString().toIntOrNull() ?: 0) }
                .onFailure { showMessage(it.message ?: it.toString()) }
        }
        viewModel.running.observe(viewLifecycleOwner) { running ->
            if (running && dialogRef.element == null) {
                val dialog = DialogBuilder(requireContext())
                    .setTitle(R.string.detecting_lost_friends)
                    .setMessage(viewModel.progress.value.orEmpty())
                    .setPositiveButton(R.string.stop, null)
                    .setCancelable(false)
                    .show()
                // Set on the button itself, so that a tap leaves the dialog open until the run ends.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { viewModel.stop() }
                dialogRef.element = dialog
            }
        }
        viewModel.progress.observe(viewLifecycleOwner) { dialogRef.element?.setMessage(it) }
        viewModel.cancelling.observe(viewLifecycleOwner, ObserverDispatcher2(4, dialogRef))
        viewModel.ended.observe(viewLifecycleOwner) { failure ->
            if (failure == null || viewModel.running.value != true) return@observe
            viewModel.running.value = false
            dialogRef.element?.dismiss()
            dialogRef.element = null
            if (failure.isNotEmpty()) {
                showMessage(failure)
                return@observe
            }
            onDetectionEnded()
        }
    }

    /** Marks the friends found lost, keeps them as the last result and shows the result. */
    private fun onDetectionEnded() {
        val checked = viewModel.automator.checkedNames
        val zombies = viewModel.resolve(viewModel.automator.zombieNames.filterIsInstance<String>())
        for (friend in viewModel.friends) friend.zombie = friend in zombies
        CurrentConfig(Environment.instance.requireAccount().id).detectedZombies = zombies.map { it.id }.toSet()
        binding.btnLastResult.isEnabled = true
        showResult { fragment ->
            ProducerHelper.launch(fragment) { SetFriendsLambda(fragment, ArrayList(zombies)).invoke(it) }
            ProducerHelper.launch(fragment) { ResolveFriendsLambda(fragment, checked).invoke(it) }
            ProducerHelper.launch(fragment) { fragment.viewModel.omittedFriends.value = fragment.viewModel.filteredFriends.filterNotNull() }
            ProducerHelper.launch(fragment) { ZombieTitleUpdater(fragment, 1).invoke(it) }
            ProducerHelper.launch(fragment) { SetLoadingLambda(fragment, false).invoke(it) }
        }
    }

    private fun showMessage(message: String) {
        DialogBuilder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    private fun showResult(setUp: (FriendFragment) -> Unit) {
        val fragment = FriendFragment()
        setUp(fragment)
        fragment.show(parentFragmentManager, "result")
    }

    override fun onDestroyView() {
        (dialogRef.element as Dialog?)?.dismiss()
        dialogRef.element = null
        super.onDestroyView()
    }

    companion object {
        /** The share of names a swipe leaves in place that tells the list has ended. */
        const val THRESHOLD = 0.9f
    }
}
