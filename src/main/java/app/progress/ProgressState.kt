package app.progress

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ChatTypes

/**
 * The state the screens of one activity share (`activityViewModels`): the chrome's flags, the
 * running work, the main screen's events and environment state, the contact picked in the index and the formats chosen per export source.
 */
class ProgressState : ViewModel() {
    @JvmField val isAppBarFrozen = MutableLiveData(false)
    @JvmField val fabVisible = MutableLiveData(true)
    @JvmField val inProgress = MutableLiveData(false)
    @JvmField val updateState = MutableLiveData(false)
    @JvmField val eventState = MutableLiveData<Int>()
    @JvmField val contactLiveData = MutableLiveData<Set<ChatTypes>>()
    @JvmField val exportLiveData = MutableLiveData<Int>()

    /** true recreates the activity, e.g. after the night mode changed. */
    @JvmField val restart = MutableLiveData<Boolean>()

    /** Host of the deep link the running activity was opened with. */
    @JvmField val intentHost = MutableLiveData<String?>()

    /** A one-shot message for a toast: a string resource id or a text. */
    @JvmField val event = MutableLiveData<Any?>()

    /** An error log to show in a dialog. */
    @JvmField val log = MutableLiveData<String?>()

    /** Whether the environment is ready: set-up done and the chat app's data open. */
    @JvmField val state = MutableLiveData<Boolean>()

    /** Whether the bottom bar is shown; pages hide it while scrolling down. */
    @JvmField val bottomBarShown = MutableLiveData(true)

    /** Height of the bottom bar in pixels, for the pages' list padding. */
    @JvmField val bottomInset = MutableLiveData<Int>()

    /** The export format last chosen for each export source. */
    @JvmField val selectedFormats = HashMap<Any, Any>()

    private val selections = HashMap<Int, MutableSet<Any>>()

    /** The items selected in one list, by the list's number. */
    fun getSelection(kind: Int): MutableSet<Any> = selections.getOrPut(kind) { LinkedHashSet() }
}
