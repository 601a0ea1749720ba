package app.feedback

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/** Keeps the index picked in a single-choice list (kind 0) in [choice]. */
class ChoiceIndexListener(private val choice: Ref.IntRef, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) choice.element = which
    }
}
