/*
 * Shows a dialog for editing a timestamp as text in the pattern yyyy-MM-dd HH:mm:ss. The caller
 * fills the view model's title, timestamp and callback before showing. Each edit re-parses the
 * text and stores the result, or -1, in the view model, and the invalid flag drives the field's
 * error through LiveData. The positive button passes the parsed timestamp on only while the input
 * is valid.
 */
package app.selector.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.databinding.TimestampEditorDialogBinding
import app.ui.DateUtils
import cancellable.AppContext
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import top.lanmetor.webackup.R

class DateEditorFragment : BaseBindingFragmentDialog<TimestampEditorDialogBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    class DateEditorViewModel : ViewModel() {
        lateinit var title: String
        @JvmField
        var timestamp =  0L
        @JvmField
        val invalidDate = MutableLiveData(false)
        @JvmField
        var onTimestampChanged: ((timestamp: Long) -> Unit)? = null
    }

    val viewModel by viewModels<DateEditorViewModel>()

    override val isFullScreen = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the lateinit title, so it must be set before the view is created.
        binding.tvTitle.text = AppContext.getString(R.string.format_edit, viewModel.title)
        binding.etInput.setText(DateUtils.formatTimestamp(viewModel.timestamp))
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                val time = s?.toString()?.let {
                    // The instance keeps the default locale and time zone; only its pattern is
                    // replaced below.
                    val format: SimpleDateFormat =
                        DateFormat.getDateTimeInstance() as SimpleDateFormat
                    format.applyPattern("yyyy-MM-dd HH:mm:ss")
                    try {
                        // Parsing is lenient by default and reads from the start of the text, so
                        // out-of-range fields roll over and trailing text is ignored; a null
                        // result or an exception both become -1.
                        format.parse(it)?.time ?: -1L
                    } catch (e: ParseException) {
                        -1L
                    }
                } ?: -1L
                viewModel.timestamp = time
                viewModel.invalidDate.value = time == -1L
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        viewModel.invalidDate.observe(viewLifecycleOwner) {
            binding.tilInput.error = if (it) {
                AppContext.context.getString(R.string.incorrect_date_format)
            } else {
                null
            }
        }
        binding.btnNegative.setOnClickListener {
            dismiss()
        }
        binding.btnPositive.setOnClickListener {
            // Compared with false because the LiveData value is nullable; a null value also blocks
            // confirmation.
            if (viewModel.invalidDate.value == false) {
                viewModel.onTimestampChanged?.invoke(viewModel.timestamp)
                dismiss()
            }
        }
    }
}
