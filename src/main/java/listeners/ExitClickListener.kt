package listeners

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/** A prompt's "exit" button: kind 3 closes the owner's activity (the set-up wizard's ABI prompt). */
class ExitClickListener(val kind: Int, private val owner: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 3) owner.requireActivity().finish()
    }
}
