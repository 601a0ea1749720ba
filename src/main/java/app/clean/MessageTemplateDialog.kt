/*
 * Full-screen dialog for editing a file-name template held in an Option<String>, with a live
 * preview. setArguments stores the source option, its text and a result callback in the view model
 * once the dialog is started, and onViewCreated loads that text into the editor. Each edit saves
 * the text to the view model and formats it with FileNameTemplate against two fixed sample
 * argument arrays, showing the two results as two lines in tvPrompt. The help button sets
 * helpRequested. That flag and insertRequested are observed through dispatcher objects bound to
 * this dialog, and the other buttons get click listener objects bound to it as well.
 */
package app.clean

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import cancellable.AppContext
import app.databinding.PlainTextDialogBinding
import app.environment.Environment
import app.option.Option
import app.export.FileNameTemplate
import app.selector.ui.BaseBindingFragmentDialog
import app.util.applyInsets
import app.util.dp
import app.util.refresh
import app.chats.ObserverDispatcher
import app.chats.ObserverDispatcher2
import kotlinx.coroutines.launch
import top.lanmetor.webackup.R
import kotlin.math.roundToInt

class MessageTemplateDialog : BaseBindingFragmentDialog<PlainTextDialogBinding>() {

    private val fullScreen = true
    /**
     * Keeps the edited text, pending source and callback across configuration changes while the
     * dialog's view is recreated.
     */
    class MessageTemplateViewModel : ViewModel() {
        val busyState = MutableLiveData(false)
        val enabledState = MutableLiveData(false)

        // Sample arguments used to preview the template
        val samplesA = arrayOf<Any?>(
            1,
            Environment.instance.requireAccount().name,
            System.currentTimeMillis(),
            true,
            AppContext.get().getString(R.string.sample_message_1)
        )
        /**
         * Differs from samplesA in the first, third, fourth and fifth arguments, with a time 37888
         * ms later. The account name is the same, so the two preview lines show which placeholders
         * vary.
         */
        val samplesB = arrayOf<Any?>(
            2,
            Environment.instance.requireAccount().name,
            System.currentTimeMillis() + 37888,
            false,
            AppContext.get().getString(R.string.sample_message_2)
        )
        /**
         * Loaded on first access, which is the construction of options just below.
         */
        val helpItems by lazy {
            AppContext.get().resources.getTextArray(R.array.template_help)
        }
        /** The help list's items, the placeholder picked in it, and the requests to show it and to insert the pick. */
        @JvmField
        val options = MutableLiveData<Array<CharSequence>>(helpItems)
        @JvmField
        var selection = 0
        @JvmField
        val helpRequested = MutableLiveData(false)
        @JvmField
        val insertRequested = MutableLiveData(false)
        var pendingSource: Option<String>? = null
        var text: String? = null
        var onReady: (() -> Unit)? = null
        var cursor = -1
    }

    val viewModel by viewModels<MessageTemplateViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the bottom button above both the system bars and the keyboard, plus 8 dp. The
        // listener stays installed, so the padding follows the keyboard as it opens and closes.
        binding.buttonSecondary.setOnApplyWindowInsetsListener { v, insets ->
            WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).apply {
                    v.applyInsets(bottom = bottom + (8f.dp).roundToInt())
                }
            insets
        }
        binding.tvTitle.setOnApplyWindowInsetsListener { v, insets ->
            WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.systemBars()).apply {
                v.applyInsets(top = top)
            }
            // Removing the listener applies the top inset only once, so later inset changes leave
            // the title where it is.
            v.setOnApplyWindowInsetsListener(null)
            insets
        }
        binding.lineCounter.targetView = binding.editText
        // The line counter follows editText and is updated before each draw through its own
        // pre-draw listener.
        binding.editText.viewTreeObserver.addOnPreDrawListener(binding.lineCounter.preDrawListener)

        //make sure editText is fully visible, even though text is short
        binding.scrollContainer.doOnPreDraw {
            binding.editText.minimumHeight = it.height
        }

        binding.btnClose.setOnClickListener(ConfirmClickListener(this, 1))

        binding.buttonSecondary.setOnClickListener(ActionClickListener(this, 1))

        binding.buttonTertiary.setOnClickListener { viewModel.helpRequested.value = true }
        // Both flags are observed only while the view's lifecycle is active, so requests made with
        // no view present wait for the next one.
        viewModel.helpRequested.observe(viewLifecycleOwner, ObserverDispatcher(6, this))
        viewModel.insertRequested.observe(viewLifecycleOwner, ObserverDispatcher2(3, this))

        binding.buttonPrimary.setOnClickListener(ConfirmClickListener(this, 0))

        binding.editText.addTextChangedListener(afterTextChanged = { s ->
            s?.run {
                viewModel.text = toString()
                binding.root.refresh()
                binding.tvPrompt.text = String.format(
                    "%s\n%s",
                    FileNameTemplate.format(toString(), *viewModel.samplesA),
                    FileNameTemplate.format(toString(), *viewModel.samplesB)
                )
            }
        })
        // Setting the text runs the listener above, so the preview is filled at once; a null text
        // leaves the editor empty.
        binding.editText.setText(viewModel.text)
    }

    /**
     * fullScreen is always true, so this dialog is always full screen.
     */
    override val isFullScreen get() = fullScreen

    /**
     * The assignment waits until the lifecycle reaches STARTED, so this can be called right after
     * the dialog is created. If the dialog is destroyed first, lifecycleScope cancels the
     * coroutine and the values are never stored.
     */
    fun setArguments(source: Option<String>, onResult: () -> Unit) {
        lifecycleScope.launch {
            lifecycle.whenStarted {
                viewModel.pendingSource = source
                viewModel.text = source.value
                viewModel.onReady = onResult
            }
        }
    }
}
