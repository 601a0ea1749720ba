/*
 * The kind picks one of three reactions to a LiveData value: kind 0 offers an update newer than
 * build 24, kind 1 shows an error log once and clears it, and kind 2 restarts the activity when
 * the environment state turns false.
 */
package main

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import app.update.UpdateInfo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import top.lanmetor.webackup.R
import top.lanmetor.webackup.ui.MainActivity

/** States the main screen shows: 0 the update check's answer, 1 an error log, 2 the environment. */
class StateObserver(private val activity: MainActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null answer shows nothing, and a build that is not a number counts as -1, so
                // it never looks newer.
                val info = value as UpdateInfo? ?: return
                // Only a build above this one is an update.
                if ((info.build.toIntOrNull() ?: -1) <= 24) return
                // The size is in MiB: the first division by 1024 is whole numbers and the second
                // is float, so 3,670,016 bytes becomes 3584 and then 3.5.
                MaterialAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.format_new_version, info.versionShort, info.binary.size / 1024 / 1024f))
                    .setMessage(info.changelog)
                    .setPositiveButton(R.string.update) { _, _ ->
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.installUrl)))
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            1 -> if (value != null) {
                // The log is cleared before the dialog opens, because LiveData hands its last
                // value to new observers and the same log would pop up again after a restart.
                activity.viewModel.log.value = null
                MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.prompt)
                    .setMessage(value as String)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
            // The environment was lost: start again through set-up.
            2 -> if (value == false) activity.recreate()
        }
    }
}
