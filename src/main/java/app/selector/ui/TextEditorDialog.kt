/*
 * Shows a dialog with one text field prefilled from the view model, keeping the keyboard visible
 * and the cursor at the end. Each edit is copied back into the view model, so the text outlives
 * view recreation. The positive button passes the current text to the transformer and ignores its
 * return value, then dismisses. The negative button only dismisses.
 */
package app.selector.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import app.databinding.TextEditorDialogBinding

class TextEditorDialog : BaseBindingFragmentDialog<TextEditorDialogBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    class TextEditorViewModel : ViewModel() {
        lateinit var title: String
        lateinit var inputText: String
        @JvmField
        var hint: String? = null
        @JvmField
        var transformer: ((String) -> String)? = null
    }

    val viewModel by viewModels<TextEditorViewModel>()

    override val isFullScreen = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws unless the fragment is shown with a dialog window.
        dialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        binding.tvTitle.text = viewModel.title
        binding.etInput.setText(viewModel.inputText)
        // Must follow setText; the cursor lands after the last character.
        binding.etInput.setSelection(viewModel.inputText.length)
        binding.etInput.requestFocus()
        // Added after the prefill, so the initial setText is not reported.
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                // On view recreation, the setText above restores this saved text.
                viewModel.inputText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        binding.btnPositive.setOnClickListener {
            viewModel.transformer?.invoke(viewModel.inputText)
            dismiss()
        }
        binding.btnNegative.setOnClickListener {
            dismiss()
        }
    }
}
