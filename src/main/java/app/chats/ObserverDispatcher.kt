/*
 * Routes LiveData updates to screen-specific handlers. Each instance pairs a kind number with a
 * target, and onChanged casts the target and the incoming value to the types that kind expects
 * before acting on the target's views, view model or dialogs. A kind paired with the wrong target
 * or value type fails with ClassCastException at the first cast. Any kind without its own branch,
 * including negative numbers and numbers above 10, falls through to the stats padding branch.
 */
package app.chats

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import app.clean.BaseExportFragment
import app.clean.MessageTemplateDialog
import app.dispatch.ChoiceDispatcher
import app.dispatch.ClickDispatcher
import app.dispatch.DismissDispatcher
import app.environment.WeChatProfile
import app.environment.RemoteFile
import app.home.DismissCallback
import app.home.PurchaseFragment
import app.home.RecordListFragment
import app.home.UndoImportClickListener
import app.image.loadAvatar
import app.indexer.ContactDetailsDialog
import app.model.ChatTypes as Contact
import app.selector.ui.DialogDismissListener
import app.selector.ui.FileSelectorDialog
import setup.SetupDialog
import app.setup.SetupDismissListener
import app.stats.BaseStatsFragment
import app.stats.MilestonesFragment
import app.ui.dialog.DialogBuilder
import app.util.dp
import app.util.hideIme
import app.util.showErrorDialog
import app.util.showMessageDialog
import cancellable.AppContext
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeoutException
import top.lanmetor.webackup.R

/**
 * kind picks the branch in onChanged and fixes which concrete type target must be, so callers must
 * keep the two in step.
 */
class ObserverDispatcher(
    val kind: Int,
    val target: Any,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                target as ChatDetailsDialog
                value as Int
                // Hides the keyboard before the detail changes; the ?. chain skips this when the
                // dialog or its window is absent.
                target.dialog?.window?.findViewById<View>(android.R.id.content)?.hideIme()
                // Needs details to be set and value to be a valid position in it; otherwise this
                // line throws.
                val detail = target.detailsModel.details!![value]
                target.detailsModel.selectedDetail.value = detail
                target.binding.ivAvatar.loadAvatar(target.viewLifecycleOwner, detail.avatar)
                // Export is offered only for chats that are not empty.
                target.binding.btnExport.visibility = if (!detail.isEmpty) View.VISIBLE else View.GONE
            }
            1 -> {
                target as ChatListFragment
                value as Int
                // value is a bottom inset: the list takes it as bottom padding so its last rows
                // can scroll clear, and the floating button's bottom margin is the same inset plus
                // 16.dp, keeping it that far above the padded edge.
                target.binding.rvChats.setPadding(
                    target.binding.rvChats.paddingLeft,
                    target.binding.rvChats.paddingTop,
                    target.binding.rvChats.paddingRight,
                    value,
                )
                target.binding.fab.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = value + 16.dp
                }
            }
            2 -> {
                target as FileSelectorDialog
                // A null file means nothing is chosen and no prompt appears; otherwise the user
                // must confirm before ConfirmClickListener acts on that file.
                value as RemoteFile?
                if (value != null) {
                    val context = target.requireContext()
                    val title = AppContext.get().getText(R.string.prompt)
                    val message = AppContext.get().getText(R.string.prompt_select_file)
                    val builder = DialogBuilder(context)
                    builder.setTitle(title)
                    builder.setMessage(message)
                    builder.addCancelButton()
                    builder.setPositiveButton(
                        android.R.string.ok,
                        FileSelectorDialog.ConfirmClickListener(target, value),
                    )
                    // Runs on any dismissal of the prompt, whether by OK, cancel or touching
                    // outside.
                    builder.setOnDismissListener(DialogDismissListener(target, 0))
                    builder.show()
                }
            }
            3 -> {
                target as ContactDetailsDialog
                // Friend, followed public and joined-group chats lose the second tab button; every
                // other type gets it back at position 1. The parent check matters because addView
                // throws when the view already has a parent, as it does after repeated updates of
                // the same type.
                when ((value as Contact).getType()) {
                    Contact.ChatType.FRIEND, Contact.ChatType.FOLLOWING_PUBLIC, Contact.ChatType.JOINED_GROUP -> {
                        target.binding.toggleGroupNavigation.removeView(target.binding.tabButtonSecond)
                    }
                    else -> {
                        if (target.binding.tabButtonSecond.parent == null) target.binding.toggleGroupNavigation.addView(
                            target.binding.tabButtonSecond,
                            1,
                        )
                    }
                }
            }
            4 -> {
                target as BaseExportFragment<*>
                value as Int?
                if (value != -1) {
                    target.optionsAdapter.value.notifyItemChanged(
                        value!!,
                        true,
                    )
                    target.viewModel.changedOption.value = -1
                }
            }
            5 -> {
                // target holds the captured reference to the shown dialog
                target as Ref.ObjectRef<*>
                value as Boolean
                // Only false closes the dialog held in the reference, and only if one is held;
                // true leaves it open.
                if (!value) {
                    (target.element as AlertDialog?)?.dismiss()
                }
            }
            6 -> {
                target as MessageTemplateDialog
                value as Boolean

                // Each true value opens a single-choice dialog over the view model's options with
                // the current selection checked; the choice, the positive button and the dismissal
                // go to other dispatchers with codes 1, 1 and 2.
                if (value) {
                    val builder = DialogBuilder(target.requireContext())
                    builder.setTitle(R.string.help)
                    builder.setSingleChoiceItems(
                        target.viewModel.options.value,
                        target.viewModel.selection,
                        ChoiceDispatcher(1, target),
                    )
                    builder.setPositiveButton(R.string.input, ClickDispatcher(1, target))
                    builder.addCancelButton()
                    builder.setOnDismissListener(DismissDispatcher(2, target))
                    builder.show()
                }
            }
            8 -> {
                target as PurchaseFragment
                value as Boolean
                // Only true shows the undo-import confirmation; UndoImportClickListener runs on
                // OK, and DismissCallback with code 1 runs on any dismissal.
                if (value) {
                    val context = target.requireContext()
                    val title = AppContext.get().getText(R.string.prompt)
                    val message = AppContext.get().getText(R.string.prompt_undo_import_wbk)
                    val builder = DialogBuilder(context)
                    builder.setTitle(title)
                    builder.setMessage(message)
                    builder.addCancelButton()
                    builder.setPositiveButton(android.R.string.ok, UndoImportClickListener(target))
                    builder.setOnDismissListener(DismissCallback(target, 1))
                    builder.show()
                }
            }
            9 -> {
                target as SetupDialog
                val ex = value as Throwable?
                if (ex != null) {
                    val builder: DialogBuilder
                    val listener: DialogInterface.OnDismissListener
                    // Timeouts and missing packages each get a fixed message and their own dismiss
                    // listener, and their OK buttons only close the dialog. Any other throwable
                    // gets a generic error dialog and returns early, because builder and listener
                    // stay unassigned on that path.
                    if (ex is TimeoutException) {
                        val activity = target.requireActivity()
                        val message = AppContext.get().getString(R.string.binding_service_timed_out)
                        val title = AppContext.get().getText(R.string.prompt)
                        builder = DialogBuilder(activity)
                        builder.setTitle(title)
                        builder.setMessage(message)
                        builder.addCancelButton()
                        builder.setPositiveButton(android.R.string.ok) { _, _ -> }
                        listener = SetupDismissListener(
                            target,
                            1,
                        )
                    } else if (ex is PackageManager.NameNotFoundException) {
                        val activity = target.requireActivity()
                        val message = AppContext.get().getString(R.string.package_not_found)
                        val title = AppContext.get().getText(R.string.prompt)
                        builder = DialogBuilder(activity)
                        builder.setTitle(title)
                        builder.setMessage(message)
                        builder.addCancelButton()
                        builder.setPositiveButton(android.R.string.ok) { _, _ -> }
                        listener = DialogDismissListener(target, 4)
                    } else {
                        target.requireActivity().showErrorDialog(ex)
                            .setOnDismissListener(
                                SetupDismissListener(
                                    target,
                                    2,
                                ),
                            )
                        return
                    }
                    builder.setOnDismissListener(listener)
                    builder.show()
                }
            }
            7 -> {
                target as RecordListFragment
                value as WeChatProfile?
                target.adapter.notifyItemRangeChanged(
                    0,
                    target.adapter.itemCount,
                    true,
                )
            }
            10 -> {
                target as MilestonesFragment
                val ex = value as Throwable?
                if (ex != null) {
                    // A non-null error is shown as its full stack trace, and DismissDispatcher
                    // with code 6 handles the close.
                    target.requireActivity().showMessageDialog(ex.stackTraceToString())
                        .setOnDismissListener(
                            DismissDispatcher(
                                6,
                                target,
                            ),
                        )
                }
            }
            else -> {
                // Fallback for every other kind. value is a top inset applied as the fragment
                // view's top padding plus 8.dp, with the other three sides kept as they are.
                target as BaseStatsFragment<*>
                value as Int
                target.requireView().run {
                    setPadding(paddingLeft, value + 8.dp, paddingRight, paddingBottom)
                }
            }
        }
    }
}
