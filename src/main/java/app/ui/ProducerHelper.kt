package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hands a set-up block to a fragment that is not shown yet: the block runs on the main thread once
 * the fragment is CREATED (its view models can then be reached), with the fragment's scope. Blocks
 * given to one fragment run in the order they were given.
 */
object ProducerHelper {

    @JvmStatic
    fun attach(fragment: Fragment, block: (CoroutineScope) -> Any?) {
        fragment.lifecycleScope.launch {
            fragment.lifecycle.whenCreated { block(this) }
        }
    }

    @JvmStatic
    fun launch(fragment: Fragment, block: (CoroutineScope) -> Any?) = attach(fragment, block)
}
