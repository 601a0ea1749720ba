package setup

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chats.ObserverDispatcher
import app.chats.ObserverDispatcher2
import app.clean.WaitDialogObserver
import app.databinding.DialogSetupBinding
import app.progress.ProgressState
import app.selector.ui.BaseBindingFragmentDialog
import app.selector.ui.DialogKeyListener
import cancellable.AppContext
import app.util.ViewUtils
import kotlin.jvm.internal.Ref

class SetupDialog : BaseBindingFragmentDialog<DialogSetupBinding>() {

    val setupViewModel by viewModels<SetupViewModel>()

    class SetupViewModel : ViewModel() {
        // Starts at 0. SetupCheckCoroutine moves it to 2 after a successful initialize.
        val progress = MutableLiveData(0)
        val error = MutableLiveData<Throwable>()
        // Has no initial value, so its observer first runs when a check starts.
        val isRunning = MutableLiveData<Boolean>()
    }

    val sharedViewModel by activityViewModels<ProgressState>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the dialog and its window already exist here, otherwise this throws. Insets are
        // then handled by RootInsetsListener below.
        WindowCompat.setDecorFitsSystemWindows(dialog!!.window!!, false)

        binding.progress = setupViewModel.progress
        // Needed for the layout to follow changes to the progress LiveData bound above.
        binding.lifecycleOwner = viewLifecycleOwner
        setupViewModel.progress.observe(viewLifecycleOwner, ObserverDispatcher2(6, ProgressObserver(this)))

        binding.firstButton.setOnClickListener(SetupClickListener(this, 0))
        binding.settingProvider.setOnClickListener(SetupActionListener(this, 0))
        binding.secondButton.setOnClickListener(SetupClickListener(this, 1))
        binding.completeButton.setOnClickListener(SetupActionListener(this, 1))
        binding.thirdButton.setOnClickListener(SetupClickListener(this, 2))
        binding.shellVerifyButton.setOnClickListener(SetupActionListener(this, 2))
        binding.root.setOnApplyWindowInsetsListener(RootInsetsListener(binding.root))
        dialog?.setOnKeyListener(DialogKeyListener(this, 1))

        AppContext.instance.sqlCipherSupported.observe(viewLifecycleOwner, ObserverDispatcher2(5, this))

        setupViewModel.error.observe(viewLifecycleOwner, ObserverDispatcher(9, this))

        // shared holder, filled in by the running-state observer
        val runningRef = Ref.ObjectRef<Any>()

        // runningRef is created per view, so whatever the observer stores starts empty after the
        // view is recreated.
        setupViewModel.isRunning.observe(viewLifecycleOwner, WaitDialogObserver(runningRef, 5, this))
    }

    class OkClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // do nothing
        }
    }

    class NoopClickListenerTwo : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // do nothing
        }
    }

    class NoopClickListenerThree : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // do nothing
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before the view exists, so this adjusts the activity's content view.
        ViewUtils.adjustForSystemBars(requireActivity().window.findViewById(android.R.id.content))
    }
}
