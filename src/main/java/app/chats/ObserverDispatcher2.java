/*
 * Reacts to observed values for eight unrelated screens, picking the case from the action code
 * fixed at construction and casting target to what that case updates. Most cases reach views
 * through the target's binding: selection-mode chrome on the chat list, bottom insets on the
 * contact list, the export options adapter, template placeholder insertion, a cancelling state on
 * a progress dialog, an unsupported-ABI prompt during setup, a milestones subtitle and an importer
 * avatar. Action 6 just forwards the value to a Kotlin function. Each case also expects the
 * emitted value to have one type, such as Boolean, Integer or Bitmap.
 */
package app.chats;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import android.content.res.Resources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.BaseExportFragment;
import app.clean.MessageTemplateDialog;
import app.databinding.ChatsBinding;
import app.databinding.ContactFragmentBinding;
import app.databinding.DialogExporterBinding;
import app.databinding.DialogStatisticsBinding;
import app.databinding.DialogWbkImporterBinding;
import app.databinding.PlainTextDialogBinding;
import app.export.FileNameTemplate;
import app.indexer.ContactFragment;
import app.progress.WbkImporterDialog;
import app.stats.MilestonesFragment;
import app.stats.StatsType;

import kotlin.jvm.functions.Function1;

import cancellable.AppContext;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.ui.dialog.DialogBuilder;

import listeners.ExitClickListener;

import kotlin.jvm.internal.Ref;

import setup.SetupClickListener;
import setup.SetupDialog;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import util.ViewUtils;

import top.lanmetor.webackup.R;

public final class ObserverDispatcher2 implements Observer {
    /**
     * Sets both the cast applied to target and the type expected for each value, so a mismatched
     * pair throws ClassCastException on the first emission.
     */
    public final int action;
    public final Object target;

    public ObserverDispatcher2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch(this.action) {
            case 0: {
                ChatListFragment fragment = (ChatListFragment)this.target;
                Boolean selecting = (Boolean)value;
                // The back callback is enabled exactly while selection mode is on.
                fragment.backCallback.setEnabled(selecting);

                // The selection views are VISIBLE while selecting and GONE otherwise.
                TransitionManager.beginDelayedTransition((ViewGroup) ((ChatsBinding)fragment
                        .getBinding()).getRoot(), new AutoTransition());
                ((ChatsBinding)fragment.getBinding())
                        .selectionBar.setVisibility(selecting ? View.VISIBLE : View.GONE);
                ((ChatsBinding)fragment.getBinding())
                        .selectionHeader.setVisibility(selecting ? View.VISIBLE : View.GONE);
                ((ChatsBinding)fragment.getBinding())
                        .selectionMenu.setVisibility(selecting ? View.VISIBLE : View.GONE);
                ((ChatsBinding)fragment.getBinding())
                        .selectionOverlay.setVisibility(selecting ? View.VISIBLE : View.GONE);
                // The bar is slid up only when selection mode turns on, because the hide-on-scroll
                // behavior may have moved it off screen.
                if (!selecting) {
                    return;
                }

                ((HideBottomViewOnScrollBehavior)((CoordinatorLayout.LayoutParams)((ChatsBinding) fragment
                        .getBinding()).selectionBar.getLayoutParams()).getBehavior())
                        .slideUp(((ChatsBinding) fragment
                                .getBinding()).selectionBar);
                return;
            }
            case 1: {
                ContactFragment fragment = (ContactFragment)this.target;
                // The inset becomes the list's bottom padding and, with 16 dp added, the button's
                // margin.
                Integer inset = (Integer)value;
                View list = ((ContactFragmentBinding)fragment.getBinding()).rvContactList;
                list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), inset);
                ExtendedFloatingActionButton fab = ((ContactFragmentBinding)fragment
                        .getBinding()).fabExportSelected;
                // 16 dp uses the system density and is rounded half away from zero. At density
                // 2.75 it is 44, so an inset of 48 gives a margin of 92.
                float margin = Resources.getSystem().getDisplayMetrics().density * 16;
                ViewUtils.setMargins(fab, null, inset + (int) (margin >= 0.0F ? margin + 0.5F : margin - 0.5F), 7);
                return;
            }
            case 2: {
                BaseExportFragment fragment = (BaseExportFragment)this.target;
                // The first emission attaches the adapter. Later ones call notifyDataSetChanged() on it.
                if (((DialogExporterBinding)fragment
                        .getBinding()).rvOptions.getAdapter() == null) {
                    ((DialogExporterBinding)fragment.getBinding()).rvOptions.setAdapter((RecyclerView.Adapter)fragment.optionsAdapter
                            .getValue());
                    return;
                }

                ((RecyclerView.Adapter)fragment.optionsAdapter.getValue())
                        .notifyDataSetChanged();
                return;
            }
            case 3: {
                MessageTemplateDialog dialog = (MessageTemplateDialog)this.target;
                Boolean insert = (Boolean)value;
                // The placeholder for the chosen index replaces the selected text, or is inserted
                // at the cursor when start equals end.
                if (insert) {
                    AppCompatEditText editText = ((PlainTextDialogBinding)dialog
                            .getBinding()).editText;
                    Editable text = editText.getText();
                    if (text != null) {
                        text.replace(editText.getSelectionStart(), editText.getSelectionEnd(),
                                FileNameTemplate.placeholders[dialog.getViewModel().selection]);
                    }

                    // The request is reset to false so that the same insertion is not applied
                    // again. That false emission comes back here and does nothing.
                    dialog.getViewModel().insertRequested.setValue(Boolean.FALSE);
                    return;
                }

                return;
            }
            case 4: {
                Ref.ObjectRef holder = (Ref.ObjectRef)this.target;
                Boolean cancelling = (Boolean)value;
                // Only a true value acts, and false leaves the dialog unchanged.
                if (cancelling) {
                    // holder.element may be null, so each use is checked.
                    AlertDialog dialog = (AlertDialog) holder.element;
                    if (dialog != null) {
                        dialog.setTitle(R.string.cancelling);
                    }

                    AlertDialog current = (AlertDialog) holder.element;
                    if (current != null) {
                        // The positive button is disabled while cancelling.
                        View button = current.getButton(DialogInterface.BUTTON_POSITIVE);
                        if (button != null) {
                            button.setEnabled(false);
                        }
                    }

                    return;
                }

                return;
            }
            case 5: {
                SetupDialog dialog = (SetupDialog)this.target;
                Boolean supported = (Boolean)value;
                // Only a false value acts. The message lists every ABI the device reports, joined
                // with commas, and the neutral button has no click listener.
                if (!supported) {
                    FragmentActivity activity = dialog.requireActivity();
                    String message = AppContext.getString(R.string.format_abi_not_supported,
                            String.join(", ", Build.SUPPORTED_ABIS));
                    CharSequence title = AppContext.getContext().getText(R.string.prompt);
                    DialogBuilder builder = new DialogBuilder(activity);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.addCancelButton();
                    builder.setPositiveButton(android.R.string.ok, new SetupDialog.OkClickListener());
                    builder.setNeutralButton(R.string.telegram_group, null);
                    builder.setNegativeButton(R.string.exit, new ExitClickListener(3, dialog));
                    // With cancelable set to false, back presses and outside taps do not dismiss
                    // the prompt, so one of the buttons has to be used.
                    builder.setCancelable(false);
                    // The click listener is set on the positive button of the dialog returned by
                    // show().
                    builder.show().getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SetupClickListener(dialog, 3));
                }

                return;
            }
            case 6: {
                // Lets callers observe with a plain Kotlin function, which gets each value
                // unchanged.
                Function1 callback = (Function1)this.target;
                callback.invoke(value);
                return;
            }
            case 7: {
                MilestonesFragment fragment = (MilestonesFragment)this.target;
                Integer type = (Integer)value;
                // The value indexes StatsType.ALL_TYPES, so it must be within that array's bounds.
                StatsType statsType = StatsType.ALL_TYPES[type.intValue()];
                TextView subtitle = ((DialogStatisticsBinding)fragment
                        .getBinding()).tvSubtitle;
                int titleRes = statsType.titleRes;
                subtitle.setText(AppContext.getContext().getText(titleRes));
                return;
            }
            default: {
                // Every action code above 7 lands here, and a null bitmap falls back to the
                // default avatar drawable.
                WbkImporterDialog dialog = (WbkImporterDialog)this.target;
                Bitmap bitmap = (Bitmap)value;
                AppCompatImageView avatar = ((DialogWbkImporterBinding)dialog
                        .getBinding()).ivUserAvatar;
                if (bitmap == null) {
                    avatar.setImageResource(R.drawable.ic_default_avatar);
                } else {
                    avatar.setImageBitmap(bitmap);
                }
            }
        }
    }
}
