package app.progress;

import alerts.AlertDialogBuilder;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.appcompat.app.AlertController;
import androidx.lifecycle.i0_2;

import app.databinding.DialogWbkImporterBinding;
import app.environment.Environment;
import app.ui.DateUtils;
import app.wbk.importer.WbkMetadata;

import cancellable.AppContext;

import handlers.DialogCallbacks;

import java.io.File;

import runtime.Equality;

import text.StringUtils;

import top.lanmetor.webackup.R;

import transition.DefaultTransition;

import util.ViewUtils;

import viewhooks.PreDrawRunner;

/**
 * One class serves two streams, chosen by kind. Kind 0 receives loaded WbkMetadata; any other kind
 * receives a Throwable.
 */
public final class WbkImporterObserver implements i0_2 {
    public final int kind;
    public final ImporterDialog dialog;

    public WbkImporterObserver(ImporterDialog importerDialog, int i) {
        this.kind = i;
        this.dialog = importerDialog;
    }

    @Override
    public final void d(Object obj) {
        switch (this.kind) {
            case 0: {
                WbkMetadata it = (WbkMetadata) obj;
                int index = ImporterDialog.initialIndex;
                final DialogWbkImporterBinding binding = (DialogWbkImporterBinding) this.dialog.getBinding();
                // An archive is accepted only if its owner id equals the current account's id.
                // Otherwise R.string.wbk_owner_check_failed goes to q_2.p0 and T() is called.
                if (Equality.equal(it.owner.id, Environment.getInstance().requireAccount().getId())) {
                    // Exporter versions above 1 raise the incompatibility prompt while showRetry
                    // is true. The kind 0 dismiss listener clears showRetry, so later emissions do
                    // not raise it again.
                    if (it.versionInfo.exporterVersion > 1 && this.dialog.getViewModel().showRetry) {
                        Context contextJ = this.dialog.J();
                        CharSequence text = AppContext.context().getText(R.string.prompt);
                        CharSequence message = AppContext.context().getText(R.string.wbk_version_incompatible);
                        final ImporterDialog importerDialog = this.dialog;
                        AlertDialogBuilder builder = new AlertDialogBuilder(contextJ);
                        AlertController.b_2 params = builder.params;
                        params.d = text;
                        params.f = message;
                        builder.prepare();
                        builder.positiveButton(android.R.string.ok, new ImporterDialog.NoOpClickListener());
                        builder.params.m = false;
                        builder.neutralButton(AppContext.context().getText(android.R.string.cancel), new ImporterDialog.ReloadClickListener(importerDialog));
                        WbkImporterDismissListener dismissListener = new WbkImporterDismissListener(importerDialog, 0);
                        builder.params.n = dismissListener;
                        builder.show();
                    }
                    // Versions are compared by code only; the names appear in the text. This
                    // prompt is gated by showCancel.
                    if (it.versionInfo.victimVersionCode != Environment.getInstance().getVictimInfo().getVersionCode() && this.dialog.getViewModel().showCancel) {
                        Context contextJ2 = this.dialog.J();
                        // Format arguments, in order: archive version name, archive version code,
                        // installed version name, installed version code.
                        Object[] objArr = new Object[4];
                        WbkMetadata.VersionInfo versionInfo = it.versionInfo;
                        objArr[0] = versionInfo.victimVersionName;
                        objArr[1] = versionInfo.victimVersionCode;
                        objArr[2] = Environment.getInstance().getVictimInfo().versionName.getValue();
                        objArr[3] = Environment.getInstance().getVictimInfo().getVersionCode();
                        String strR = AppContext.format(R.string.format_victim_version_incompatible, objArr);
                        CharSequence text3 = AppContext.context().getText(R.string.prompt);
                        final ImporterDialog importerDialog2 = this.dialog;
                        AlertDialogBuilder builder2 = new AlertDialogBuilder(contextJ2);
                        AlertController.b_2 params2 = builder2.params;
                        params2.d = text3;
                        params2.f = strR;
                        builder2.prepare();
                        builder2.positiveButton(android.R.string.ok, new ImporterDialog.CancelClickListener());
                        builder2.params.m = false;
                        builder2.neutralButton(AppContext.context().getText(android.R.string.cancel), new ImporterDialog.ExitClickListener(importerDialog2));
                        DialogCallbacks callbacks = new DialogCallbacks(7, importerDialog2);
                        builder2.params.n = callbacks;
                        builder2.show();
                    }
                    // show() does not block, so the metadata is rendered whether or not a prompt
                    // appeared. 8 is View.GONE and 0 is View.VISIBLE.
                    binding.progressIndicator.setVisibility(8);
                    binding.group.setVisibility(0);
                    ViewUtils.beginTransition(binding.getRoot().getRootView(), new DefaultTransition());
                    // Keeps only the text after the last path separator, so a path like a/b/x.wbk
                    // shows as x.wbk.
                    binding.tvFilename.setText(StringUtils.afterLast(this.dialog.getViewModel().archivePath, File.separator));
                    binding.tvFileSize.setText(Formatter.formatFileSize(this.dialog.J(), it.rawSize));
                    binding.tvTimestamp.setText(DateUtils.formatTimestamp(it.exportTimestamp));
                    binding.tvUsername.setText(it.owner.name);
                    binding.tvChatCount.setText(AppContext.format(R.string.format_chat_count, Integer.valueOf(it.exportedTalkers.size())));
                    TextView tvChatCount = ((DialogWbkImporterBinding) this.dialog.getBinding()).tvChatCount;
                    // The strip reads llAvatars' width, so it is built before the next draw rather
                    // than now.
                    PreDrawRunner.runOnce(tvChatCount, new AvatarStripUpdater(tvChatCount, it, this.dialog));
                    return;
                }
                q_2.p0(0, R.string.wbk_owner_check_failed);
                this.dialog.T();
                return;
            }
            default: {
                Throwable th = (Throwable) obj;
                int index = ImporterDialog.initialIndex;
                // A null error is ignored; a non-null error is reported and T() is called.
                if (th != null) {
                    ViewUtils.showError(this.dialog.J(), th);
                    this.dialog.T();
                    return;
                }
                return;
            }
        }
    }
}
