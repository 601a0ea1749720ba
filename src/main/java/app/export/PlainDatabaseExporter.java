/*
 * Exports the first item, used as a SQLite database, as a zip that holds a readme and a copy of
 * the database. exportTo writes the database to a temporary file and checks the scope's context.
 * It then opens a zip over the caller's stream and writes readme.html from getReadmeText. After a
 * second check it adds the temporary file under the entry name from the settings. The temporary
 * file is deleted whether or not any step fails.
 */
package app.export;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.ZipOutputStream;

import kotlinx.coroutines.CoroutineScope;
import app.environment.Environment;
import app.model.ContactBase;
import kotlin.io.CloseableKt;
import app.ui.DateUtils;
import cancellable.AppContext;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import top.lanmetor.webackup.R;

public final class PlainDatabaseExporter extends MessageExporter {

    public final String extension;

    public PlainDatabaseExporter() {
        super(MessageExporter.ExporterFactory.DatabaseFactory.INSTANCE, MessageExporter.ExportFormat.ClearTextFileFormat.INSTANCE);
        this.extension = "zip";
    }

    @Override
    public final String getExtension() {
        return this.extension;
    }

    public final String getReadmeText() {
        String rawText = AppContext.getRawText(R.raw.readme_clear_text_db_export);
        Object[] args = new Object[2];
        ContactBase account = Environment.Companion.getInstance().requireAccount();
        // Example: an account whose name and id are both "u1" gives "u1"; name "Box" with id "u1"
        // gives "Box(u1)".
        args[0] = Intrinsics.areEqual(account.getName(), account.getId()) ? account.getId() : account.getName() + "(" + account.getId() + ")";
        args[1] = DateUtils.currentTimestamp();
        // The raw readme text may use at most two placeholders; a third would make String.format
        // throw for a missing argument.
        return String.format(rawText, Arrays.copyOf(args, 2));
    }

    @Override
    public final Object exportTo(OutputStream outputStream, MessageExporter.ExportListener exportListener, CoroutineScope coroutineScope, Continuation continuation) {
        String tempExtension = MessageExporter.getSettings().extension;
        File tempFile = Environment.createTempFile(tempExtension);
        try {
            // first() throws on an empty item list, so at least one item must be set before
            // export.
            AppContext.writeFile((SupportSQLiteDatabase) CollectionsKt.first(getItems()), tempFile);
            // The scope's context is checked between the costly steps: before the zip is opened
            // and again before the database file is copied in.
            AppContext.checkActive(coroutineScope.getCoroutineContext());
            ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
            try {
                AppContext.writeEntry(zipOutputStream, getReadmeText(), "readme.html");
                AppContext.checkActive(coroutineScope.getCoroutineContext());
                AppContext.addFile(zipOutputStream, tempFile, MessageExporter.getSettings().entryName);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(zipOutputStream, th);
                }
            }
            CloseableKt.closeFinally(zipOutputStream, null);
        } finally {
            // The delete result is not checked, so a temporary file that cannot be deleted is left
            // behind silently.
            tempFile.delete();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final String getItemName(Object item) {
        // Only one database item is exported, so items get no name.
        return "";
    }
}
