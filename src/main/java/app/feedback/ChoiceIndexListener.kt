package app.feedback

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * Keeps the index picked in a single-choice list in [choice]: kind 0 the crash report's feedback
 * ways, kind 2 an error's.
 */
class ChoiceIndexListener(private val choice: Ref.IntRef, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0 || kind == 2) choice.element = which
    }
}
