/*
 * Launches a coroutine in the fragment's lifecycle scope that hands the dialog's input field to
 * the callback once the fragment is resumed.
 */
package app.selector.ui

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.launch

fun configEditText(fragment: TextEditorDialog, onEditTextReady: ((EditText) -> Unit)) {
    fragment.lifecycleScope.launch {
        fragment.lifecycle.whenResumed {
            onEditTextReady(fragment.binding.etInput)
        }
    }
}
