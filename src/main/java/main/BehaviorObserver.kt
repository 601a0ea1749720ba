package main

import androidx.lifecycle.Observer

/** Hands the bottom bar's shown flag (kind 0) to its hider. */
class BehaviorObserver(private val kind: Int, private val hider: BehaviorHider) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (kind == 0) hider.show(value)
    }
}
