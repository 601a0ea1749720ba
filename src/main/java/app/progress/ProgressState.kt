package app.progress

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ChatTypes

/**
 * The state the screens of one activity share (`activityViewModels`): the chrome's flags, the
 * running work, the contact picked in the index and the formats chosen per export source.
 */
class ProgressState : ViewModel() {
    @JvmField val isActionHidden = MutableLiveData(false)
    @JvmField val isAppBarFrozen = MutableLiveData(false)
    @JvmField val fabVisible = MutableLiveData(true)
    @JvmField val inProgress = MutableLiveData(false)
    @JvmField val updateState = MutableLiveData(false)
    @JvmField val eventState = MutableLiveData<Int>()
    @JvmField val contactLiveData = MutableLiveData<ChatTypes>()
    @JvmField val exportLiveData = MutableLiveData<Int>()

    /** The export format last chosen for each export source. */
    @JvmField val selectedFormats = HashMap<Any, Any>()

    private val selections = HashMap<Int, MutableSet<Any>>()

    /** The items selected in one list, by the list's number. */
    fun getSelection(kind: Int): MutableSet<Any> = selections.getOrPut(kind) { LinkedHashSet() }
}
