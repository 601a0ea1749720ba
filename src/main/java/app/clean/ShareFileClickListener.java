/*
 * Click handler on the detail screen with two actions, chosen by the action code. Action 0 opens a
 * text editor dialog filled with the current file name, and RenameCallback receives the edited
 * text. Any other value shares the export file through an ACTION_SEND intent with a content URI
 * from the FileProvider.
 */
package app.clean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.selector.ui.TextEditorDialog;
import app.selector.ui.StateUpdater;
import app.ui.ProducerHelper;
import app.view.ViewUtils;
import cancellable.AppContext;
import top.lanmetor.webackup.R;

public final class ShareFileClickListener implements View.OnClickListener {
    public final int action;
    public final DetailFragment owner;

    public ShareFileClickListener(DetailFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                var dialog = new TextEditorDialog();
                String title = AppContext.getFormattedString(R.string.format_edit,
                        AppContext.getContext().getString(R.string.filename));
                String text = owner.getViewModel().fileName.getValue().getValue();
                DetailFragment.RenameCallback callback = new DetailFragment.RenameCallback(owner);
                ProducerHelper.attach(dialog, new StateUpdater(dialog, title, text, callback));
                dialog.show(owner.getChildFragmentManager(), "edit-filename");
                return;
            }
            default: {
                Context context = owner.requireContext();
                Uri uri = FileProvider.getUriForFile(context, "top.lanmetor.webackup.file_provider",
                        owner.getViewModel().getExportFile());
                Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri);
                // The MIME type comes from the text after the last dot of the file name. For
                // example, a name ending in .txt resolves to text/plain. With no dot the extension
                // is empty, no type is found and the wildcard is used.
                String mime = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(kotlin.text.StringsKt.substringAfterLast(owner.getViewModel().getExportFile().getName(), '.', ""));
                if (mime == null) {
                    mime = "*/*";
                }
                // setDataAndType puts the URI in the intent's data as well, and the read-grant
                // flag lets the receiving app open it.
                intent.setDataAndType(uri, mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ViewUtils.startActivitySafely(owner.requireActivity(), intent);
                return;
            }
        }
    }
}
