package app.progress

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The main screen's state, shared by MainActivity, its pages and its dialogs (activity-scoped).
 */
class ProgressState : ViewModel() {
    /** true recreates the activity, e.g. after the night mode changed. */
    val restart = MutableLiveData<Boolean>()

    /** Host of the deep link the running activity was opened with. */
    val intentHost = MutableLiveData<String?>()

    /** A one-shot message for a toast: a string resource id or a text. */
    val event = MutableLiveData<Any?>()

    /** An error log to show in a dialog. */
    val log = MutableLiveData<String?>()

    /** Whether the environment is ready: set-up done and the chat app's data open. */
    val state = MutableLiveData<Boolean>()

    /** Whether the bottom bar is shown; pages hide it while scrolling down. */
    val bottomBarShown = MutableLiveData(true)

    /** Height of the bottom bar in pixels, for the pages' list padding. */
    val bottomInset = MutableLiveData<Int>()

    /** An update newer than this build is known. */
    val updateState = MutableLiveData<Boolean>()
}
