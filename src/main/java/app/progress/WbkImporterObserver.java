package app.progress;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.TextView;

import android.view.ViewGroup;

import app.util.ToastKt;
import androidx.lifecycle.Observer;

import app.databinding.DialogWbkImporterBinding;
import app.environment.Environment;
import app.ui.DateUtils;
import app.ui.dialog.DialogBuilder;
import app.util.Dialogs;
import app.wbk.importer.WbkMetadata;

import cancellable.AppContext;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import top.lanmetor.webackup.R;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import androidx.core.view.OneShotPreDrawListener;

/**
 * One class serves two streams, chosen by kind. Kind 0 receives loaded WbkMetadata; any other kind
 * receives a Throwable.
 */
public final class WbkImporterObserver implements Observer {
    public final int kind;
    public final WbkImporterDialog dialog;

    public WbkImporterObserver(WbkImporterDialog importerDialog, int i) {
        this.kind = i;
        this.dialog = importerDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                WbkMetadata it = (WbkMetadata) obj;
                int index = WbkImporterDialog.initialIndex;
                final DialogWbkImporterBinding binding = (DialogWbkImporterBinding) this.dialog.getBinding();
                // An archive is accepted only if its owner id equals the current account's id.
                // Otherwise R.string.wbk_owner_check_failed is toasted and the dialog dismissed.
                if (Intrinsics.areEqual(it.owner.id, Environment.getInstance().requireAccount().getId())) {
                    // Exporter versions above 1 raise the incompatibility prompt while showRetry
                    // is true. The kind 0 dismiss listener clears showRetry, so later emissions do
                    // not raise it again.
                    if (it.versionInfo.exporterVersion > 1 && this.dialog.getViewModel().showRetry) {
                        Context contextJ = this.dialog.requireContext();
                        CharSequence text = AppContext.context().getText(R.string.prompt);
                        CharSequence message = AppContext.context().getText(R.string.wbk_version_incompatible);
                        final WbkImporterDialog importerDialog = this.dialog;
                        DialogBuilder builder = new DialogBuilder(contextJ);
                        builder.setTitle(text);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, new WbkImporterDialog.NoOpClickListener());
                        builder.setCancelable(false);
                        builder.setNeutralButton(AppContext.context().getText(android.R.string.cancel), new WbkImporterDialog.ReloadClickListener(importerDialog));
                        WbkImporterDismissListener dismissListener = new WbkImporterDismissListener(importerDialog, 0);
                        builder.setOnDismissListener(dismissListener);
                        builder.show();
                    }
                    // Versions are compared by code only; the names appear in the text. This
                    // prompt is gated by showCancel.
                    if (it.versionInfo.victimVersionCode != Environment.getInstance().getVictimInfo().getVersionCode() && this.dialog.getViewModel().showCancel) {
                        Context contextJ2 = this.dialog.requireContext();
                        // Format arguments, in order: archive version name, archive version code,
                        // installed version name, installed version code.
                        Object[] objArr = new Object[4];
                        WbkMetadata.WbkVersionInfo versionInfo = it.versionInfo;
                        objArr[0] = versionInfo.victimVersionName;
                        objArr[1] = versionInfo.victimVersionCode;
                        objArr[2] = Environment.getInstance().getVictimInfo().versionName.getValue();
                        objArr[3] = Environment.getInstance().getVictimInfo().getVersionCode();
                        String strR = AppContext.format(R.string.format_victim_version_incompatible, objArr);
                        CharSequence text3 = AppContext.context().getText(R.string.prompt);
                        final WbkImporterDialog importerDialog2 = this.dialog;
                        DialogBuilder builder2 = new DialogBuilder(contextJ2);
                        builder2.setTitle(text3);
                        builder2.setMessage(strR);
                        builder2.setPositiveButton(android.R.string.ok, new WbkImporterDialog.CancelClickListener());
                        builder2.setCancelable(false);
                        builder2.setNeutralButton(AppContext.context().getText(android.R.string.cancel), new WbkImporterDialog.ExitClickListener(importerDialog2));
                        WbkImporterDismissListener callbacks = new WbkImporterDismissListener(importerDialog2, 7);
                        builder2.setOnDismissListener(callbacks);
                        builder2.show();
                    }
                    // show() does not block, so the metadata is rendered whether or not a prompt
                    // appeared. 8 is View.GONE and 0 is View.VISIBLE.
                    binding.progressIndicator.setVisibility(8);
                    binding.group.setVisibility(0);
                    TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot().getRootView(), new AutoTransition());
                    // Keeps only the text after the last path separator, so a path like a/b/x.wbk
                    // shows as x.wbk.
                    binding.tvFilename.setText(StringsKt.substringAfterLast(this.dialog.getViewModel().archivePath, File.separator, this.dialog.getViewModel().archivePath));
                    binding.tvFileSize.setText(Formatter.formatFileSize(this.dialog.requireContext(), it.rawSize));
                    binding.tvTimestamp.setText(DateUtils.formatTimestamp(it.exportTimestamp));
                    binding.tvUsername.setText(it.owner.name);
                    binding.tvChatCount.setText(AppContext.getString(R.string.format_chat_count, Integer.valueOf(it.exportedTalkers.size())));
                    TextView tvChatCount = ((DialogWbkImporterBinding) this.dialog.getBinding()).tvChatCount;
                    // The strip reads llAvatars' width, so it is built before the next draw rather
                    // than now.
                    OneShotPreDrawListener.add(tvChatCount, new AvatarStripUpdater(tvChatCount, it, this.dialog));
                    return;
                }
                ToastKt.toast(0, R.string.wbk_owner_check_failed);
                this.dialog.dismiss();
                return;
            }
            default: {
                Throwable th = (Throwable) obj;
                int index = WbkImporterDialog.initialIndex;
                // A null error is ignored; a non-null error is reported and the dialog dismissed.
                if (th != null) {
                    Dialogs.showErrorDialog(this.dialog.requireContext(), th);
                    this.dialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
