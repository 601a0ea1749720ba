package setup

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.clean.CleanObserver
import app.databinding.DialogSetupBinding
import app.progress.ProgressState
import app.selector.ui.BaseBindingFragmentDialog
import app.setup.SetupDismissListener
import cancellable.AppContext
import app.util.ViewUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeoutException
import top.lanmetor.webackup.R

class SetupDialog : BaseBindingFragmentDialog<DialogSetupBinding>() {

    val setupViewModel by viewModels<SetupViewModel>()

    class SetupViewModel : ViewModel() {
        // Starts at 0. SetupCheckCoroutine moves it to 2 after a successful initialize.
        val progress = MutableLiveData(0)
        val error = MutableLiveData<Throwable>()
        // Has no initial value, so its observer first runs when a check starts.
        val isRunning = MutableLiveData<Boolean>()
    }

    val dialogViewModel by activityViewModels<ProgressState>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the dialog and its window already exist here, otherwise this throws. Insets are
        // then handled by RootInsetsListener below.
        WindowCompat.setDecorFitsSystemWindows(dialog!!.window!!, false)

        binding.progress = setupViewModel.progress
        // Needed for the layout to follow changes to the progress LiveData bound above.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.firstButton.setOnClickListener(SetupClickListener(this, 0))
        binding.settingProvider.setOnClickListener(SetupActionListener(this, 0))
        binding.secondButton.setOnClickListener(SetupClickListener(this, 1))
        binding.completeButton.setOnClickListener(SetupActionListener(this, 1))
        binding.thirdButton.setOnClickListener(SetupClickListener(this, 2))
        binding.shellVerifyButton.setOnClickListener(SetupActionListener(this, 2))
        binding.root.setOnApplyWindowInsetsListener(RootInsetsListener(binding.root))
        dialog?.setOnKeyListener { _, n, keyEvent ->
            // While inProgress reports TRUE, back is not consumed and finish is not called.
            val back = n == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP && dialogViewModel.inProgress.value != true
            if (back) requireActivity().finish()
            back
        }

        AppContext.instance.sqlCipherSupported.observe(viewLifecycleOwner) { supported ->
            // Only an unsupported ABI shows this prompt. The message lists every ABI the device
            // reports.
            if (!supported) MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.prompt)
                .setMessage(AppContext.getString(R.string.format_abi_not_supported, Build.SUPPORTED_ABIS.joinToString()))
                .setPositiveButton(android.R.string.ok, OkClickListener())
                .setNeutralButton(R.string.telegram_group, null)
                .setNegativeButton(R.string.exit) { _, _ -> requireActivity().finish() }
                .setCancelable(false)
                .show()
        }

        setupViewModel.error.observe(viewLifecycleOwner) { ex ->
            if (ex == null) return@observe
            // Each error type gets its own prompt; any other error shows the error itself.
            val message = when (ex) {
                is TimeoutException -> getString(R.string.binding_service_timed_out)
                is PackageManager.NameNotFoundException -> getString(R.string.package_not_found)
                else -> ex.stackTraceToString()
            }
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(SetupDismissListener(this, if (ex is TimeoutException) 1 else 2))
                .show()
        }

        // shared holder, filled in by the running-state observer
        val runningRef = Ref.ObjectRef<Any>()

        // runningRef is created per view, so whatever the observer stores starts empty after the
        // view is recreated.
        setupViewModel.isRunning.observe(viewLifecycleOwner, CleanObserver(runningRef, 5, this))
    }

    class OkClickListener : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface, p1: Int) {
            // do nothing
        }
    }

    class NoopClickListenerTwo : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface, p1: Int) {
            // do nothing
        }
    }

    class NoopClickListenerThree : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface, p1: Int) {
            // do nothing
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before the view exists, so this adjusts the activity's content view.
        ViewUtils.adjustForSystemBars(requireActivity().window.findViewById(android.R.id.content))
    }
}
