/*
 * Click handler on the detail screen that opens the finished export or sends it on to a save step.
 * It reads the exporter, the export file and the exported flag from the DetailFragment's view
 * model, and the action code picks the branch. Opening a WBK export shows an in-app importer
 * dialog. Other formats go to an external viewer through a content URI from the FileProvider.
 */
package app.clean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.export.MessageExporter;
import app.progress.WbkImporterDialog;
import app.progress.ImporterDialogInitializer;
import app.selector.ui.FileSelectorDialog;
import app.selector.ui.SetArgumentsCoroutineKt;
import app.ui.ProducerHelper;
import app.view.ViewUtils;
import cancellable.AppContext;
import kotlin.jvm.internal.Intrinsics;
import top.lanmetor.webackup.R;

/**
 * Handler shared by two buttons. Action 0 opens the export. Any other value passes the exported
 * path to createDocumentLauncher, or asks for a save directory if nothing was exported yet.
 */
public final class FileOpenClickListener implements View.OnClickListener {
    public final int action;
    public final DetailFragment owner;

    public FileOpenClickListener(DetailFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                MessageExporter<?> exporter = owner.getViewModel().exporter;
                // The format check is null-safe: a missing exporter compares null against the WBK
                // format and falls into the external viewer branch.
                if (Intrinsics.areEqual(exporter != null ? exporter.format : null,
                        MessageExporter.ExportFormat.WbkFormat.INSTANCE)) {
                    var dialog = new WbkImporterDialog();
                    String path = owner.getViewModel().getExportFile().getPath();
                    ProducerHelper.attach(dialog, new ImporterDialogInitializer(dialog, path, true));
                    dialog.show(owner.getChildFragmentManager(), "wbk-showcase");
                } else {
                    Context context = owner.requireContext();
                    // The authority string must match the provider declared for the app, or
                    // getUriForFile throws. The read-grant flag lets the receiving app open the
                    // URI.
                    Uri uri = FileProvider.getUriForFile(context, "top.lanmetor.webackup.file_provider",
                            owner.getViewModel().getExportFile());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                            .addCategory(Intent.CATEGORY_DEFAULT)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ViewUtils.startActivitySafely(owner.requireActivity(), intent);
                }
                return;
            }
            default: {
                // When exported is true the file already exists, so its path seeds the
                // document-creation launcher. Otherwise the user first picks a directory under
                // Documents/WeBackup, and SelectCallback handles the choice.
                if (owner.getViewModel().exported) {
                    owner.createDocumentLauncher.launch(owner.getViewModel().getExportFile().getPath());
                } else {
                    FileSelectorDialog dialog = new FileSelectorDialog();
                    String title = AppContext.getContext().getString(R.string.save_directory);
                    String path = Environment.DIRECTORY_DOCUMENTS + File.separator + "WeBackup";
                    // The selector lists the folder it opens on, so it must be there.
                    new File(Environment.getExternalStorageDirectory(), path).mkdirs();
                    DetailFragment.SelectCallback callback = new DetailFragment.SelectCallback(owner);
                    SetArgumentsCoroutineKt.setArguments(dialog, path, true, title, null, callback);
                    dialog.show(owner.getChildFragmentManager(), "file-selector");
                }
                return;
            }
        }
    }
}
