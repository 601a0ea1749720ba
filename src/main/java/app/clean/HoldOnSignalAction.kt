/*
 * Points the DetailFragment view model's countState at the given LiveData, and repeats that
 * assignment each time the fragment's lifecycle reaches STARTED again. invoke suspends until that
 * lifecycle is destroyed.
 */
package app.clean

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.repeatOnLifecycle

class HoldOnSignalAction(
    private val fragment: DetailFragment, private val signal: MutableLiveData<Boolean>
) {
    suspend operator fun invoke() {
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AssignSignalAction(fragment, signal).invoke()
        }
    }

    class AssignSignalAction(
        private val fragment: DetailFragment,
        private val signal: MutableLiveData<Boolean>,
    ) {
        operator fun invoke() {
            fragment.viewModel.countState = signal
        }
    }
}
