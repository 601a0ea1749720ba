package main

import android.view.View
import app.databinding.MainActivityBinding
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/** Slides the bottom bar in (shown) or out through its hide-on-scroll behavior. */
class BehaviorHider(behavior: HideBottomViewOnScrollBehavior<*>, private val binding: MainActivityBinding) {
    @Suppress("UNCHECKED_CAST")
    private val behavior = behavior as HideBottomViewOnScrollBehavior<View>

    fun show(shown: Boolean) {
        if (shown) behavior.slideUp(binding.navigationBar) else behavior.slideDown(binding.navigationBar)
    }
}
