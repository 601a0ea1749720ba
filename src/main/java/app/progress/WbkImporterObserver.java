package app.progress;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.TextView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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

    public WbkImporterObserver(WbkImporterDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                WbkMetadata metadata = (WbkMetadata) value;
                final DialogWbkImporterBinding binding = this.dialog.getBinding();
                // An archive is accepted only if its owner id equals the current account's id.
                // Otherwise R.string.wbk_owner_check_failed is toasted and the dialog dismissed.
                if (Intrinsics.areEqual(metadata.owner.id, Environment.getInstance().requireAccount().getId())) {
                    // Exporter versions above 1 raise the incompatibility prompt while showWbkVersionPrompt
                    // is true. The kind 0 dismiss listener clears showWbkVersionPrompt, so later emissions do
                    // not raise it again.
                    if (metadata.versionInfo.exporterVersion > 1 && this.dialog.getViewModel().showWbkVersionPrompt) {
                        Context context = this.dialog.requireContext();
                        CharSequence title = AppContext.context().getText(R.string.prompt);
                        CharSequence message = AppContext.context().getText(R.string.wbk_version_incompatible);
                        final WbkImporterDialog importerDialog = this.dialog;
                        DialogBuilder builder = new DialogBuilder(context);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, new WbkImporterDialog.NoOpClickListener());
                        builder.setCancelable(false);
                        builder.setNeutralButton(AppContext.context().getText(android.R.string.cancel), new WbkImporterDialog.DismissClickListener(importerDialog));
                        WbkImporterDismissListener dismissListener = new WbkImporterDismissListener(importerDialog, 0);
                        builder.setOnDismissListener(dismissListener);
                        builder.show();
                    }
                    // Versions are compared by code only; the names appear in the text. This
                    // prompt is gated by showVictimVersionPrompt.
                    if (metadata.versionInfo.victimVersionCode != Environment.getInstance().getVictimInfo().getVersionCode() && this.dialog.getViewModel().showVictimVersionPrompt) {
                        Context context = this.dialog.requireContext();
                        // Format arguments, in order: archive version name, archive version code,
                        // installed version name, installed version code.
                        Object[] formatArgs = new Object[4];
                        WbkMetadata.WbkVersionInfo versionInfo = metadata.versionInfo;
                        formatArgs[0] = versionInfo.victimVersionName;
                        formatArgs[1] = versionInfo.victimVersionCode;
                        formatArgs[2] = Environment.getInstance().getVictimInfo().versionName.getValue();
                        formatArgs[3] = Environment.getInstance().getVictimInfo().getVersionCode();
                        String message = AppContext.format(R.string.format_victim_version_incompatible, formatArgs);
                        CharSequence title = AppContext.context().getText(R.string.prompt);
                        final WbkImporterDialog importerDialog = this.dialog;
                        DialogBuilder builder = new DialogBuilder(context);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, new WbkImporterDialog.ProceedClickListener());
                        builder.setCancelable(false);
                        builder.setNeutralButton(AppContext.context().getText(android.R.string.cancel), new WbkImporterDialog.ExitClickListener(importerDialog));
                        WbkImporterDismissListener dismissListener = new WbkImporterDismissListener(importerDialog, 7);
                        builder.setOnDismissListener(dismissListener);
                        builder.show();
                    }
                    // show() does not block, so the metadata is rendered whether or not a prompt
                    // appeared.
                    binding.progressIndicator.setVisibility(View.GONE);
                    binding.group.setVisibility(View.VISIBLE);
                    TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot().getRootView(), new AutoTransition());
                    // Keeps only the text after the last path separator, so a path like a/b/x.wbk
                    // shows as x.wbk.
                    binding.tvFilename.setText(StringsKt.substringAfterLast(this.dialog.getViewModel().archivePath, File.separator, this.dialog.getViewModel().archivePath));
                    binding.tvFileSize.setText(Formatter.formatFileSize(this.dialog.requireContext(), metadata.rawSize));
                    binding.tvTimestamp.setText(DateUtils.formatTimestamp(metadata.exportTimestamp));
                    binding.tvUsername.setText(metadata.owner.name);
                    binding.tvChatCount.setText(AppContext.getString(R.string.format_chat_count, Integer.valueOf(metadata.exportedTalkers.size())));
                    TextView tvChatCount = binding.tvChatCount;
                    // The strip reads llAvatars' width, so it is built before the next draw rather
                    // than now.
                    OneShotPreDrawListener.add(tvChatCount, new AvatarStripUpdater(tvChatCount, metadata, this.dialog));
                    return;
                }
                ToastKt.toast(Toast.LENGTH_SHORT, R.string.wbk_owner_check_failed);
                this.dialog.dismiss();
                return;
            }
            default: {
                Throwable error = (Throwable) value;
                // A null error is ignored; a non-null error is reported and the dialog dismissed.
                if (error != null) {
                    Dialogs.showErrorDialog(this.dialog.requireContext(), error);
                    this.dialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
