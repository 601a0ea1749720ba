/*
 * Shows a crash-log dialog for the log file whose path arrives as an intent extra. When the file
 * exists, it shows the file name, enables restart, and trims old logs on an IO coroutine.
 * Otherwise it closes with a toast. The close and report buttons are wired in both cases.
 */
package top.lanmetor.webackup.ui.feedback

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import android.content.res.Resources
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.shape.MaterialShapeDrawable
import app.feedback.CrashReportClickListener
import app.databinding.CrashDialogBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import top.lanmetor.webackup.R
import app.util.toast
import app.view.resolveThemeColor

class CrashReportActivity : AppCompatActivity() {

    /**
     * Assigned only when the extra names an existing file; reading it before that throws.
     */
    lateinit var logFile: File

    private val binding: CrashDialogBinding by lazy(LazyThreadSafetyMode.NONE) {
        CrashDialogBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Colors resolve attributes against the Base style, not this activity's theme.
        val contextThemeWrapper = ContextThemeWrapper(this, R.style.Base)

        window.peekDecorView().also {
            it.background =
                MaterialShapeDrawable()
                    .apply {
                        this.shapeAppearanceModel =
                            shapeAppearanceModel.withCornerSize(Resources.getSystem().displayMetrics.density * 24)
                        fillColor = getColorStateList(
                            contextThemeWrapper.resolveThemeColor(
                                R.attr.colorSurface
                            )
                        )
                        elevation = window.peekDecorView().elevation
                        initializeElevationOverlay(this@CrashReportActivity)
                    }
        }

        val path = intent?.getStringExtra("CrashReportActivity.extra.LOG_FILE_PATH")
        // Both a null or empty path and a missing file fall through to the else branch.
        if (path.isNullOrEmpty().not() && File(path!!).exists()) {
            logFile = File(path)
            binding.restart.isEnabled = true
            binding.fileName.text = logFile.name
            // lifecycleScope cancels this cleanup if the activity is destroyed first.
            lifecycleScope.launch(Dispatchers.IO) {
                kotlin.runCatching {
                    // A null listing makes !! throw; runCatching catches it and the stack trace is
                    // printed.
                    val files = logFile.parentFile?.listFiles()!!
                    /**
                     * Delete the oldest log file once there are more than 10.
                     */
                    if (files.size > 10) {
                        // With 11 files, sorting puts the oldest first and only that one is
                        // deleted, so each launch removes at most one file. The current log is
                        // never removed.
                        files.sortBy { it.lastModified() }
                        if (files[0].path != path) {
                            files[0].delete()
                        }
                    }
                }.onFailure { it.printStackTrace() }
            }
            binding.restart.setOnClickListener(CrashReportClickListener(this, 0))
        } else {
            // Leaves without enabling restart; the toast still shows as the activity closes.
            finishAfterTransition()
            toast(Toast.LENGTH_SHORT, "No error log")
        }
        binding.close.setOnClickListener { finish() }
        binding.report.setOnClickListener(CrashReportClickListener(this, 1))
    }
}
