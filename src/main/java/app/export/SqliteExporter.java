/*
 * Copies the selected contacts into a fresh SQLite file in a temp location, then zips that file
 * with a generated readme into the given stream. For each item, the first row of the configured
 * contact query goes into the contact table; for groups, the first row of the chat query also goes
 * into the chat table. Tables are created lazily by the insert helpers. All inserts share one
 * transaction, and the zip is written only after the loop completes. The database is closed and
 * the temp file deleted in every case.
 */
package app.export;

import android.content.ContentValues;
import android.database.Cursor;

import cancellable.AppContext;
import kotlinx.coroutines.CoroutineScope;
import app.environment.Environment;
import kotlin.io.CloseableKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import app.model.ChatTypes;
import app.model.ContactBase;
import kotlin.jvm.internal.Intrinsics;
import top.lanmetor.webackup.R;
import app.ui.DateUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.ZipOutputStream;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public final class SqliteExporter extends BaseExporter {
    /**
     * Set at the start of each exportTo call and deleted in its finally block; it is null before
     * the first export.
     */
    public File databaseFile;
    /**
     * Table names are read from settings on first access and then cached for the lifetime of this
     * exporter.
     */
    public final Lazy contactTable;
    public final Lazy chatTable;

    public SqliteExporter() {
        super(MessageExporter.ExportFormat.DatabaseFormat.INSTANCE);
        this.contactTable = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return MessageExporter.getSettings().contactTableName;
            }
        });
        this.chatTable = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return MessageExporter.getSettings().chatTableName;
            }
        });
    }

    public final File getDatabaseFile() {
        File file = this.databaseFile;
        if (file != null) {
            return file;
        }
        return null;
    }

    /**
     * The output is a zip archive that holds the database, not a bare database file.
     */
    @Override
    public final String getExtension() {
        return "zip";
    }

    @Override
    public final Object exportTo(OutputStream outputStream, MessageExporter.ExportListener exportProgress, CoroutineScope dialogScope, Continuation<? super Unit> continuation) {
        boolean success = false;
        this.databaseFile = Environment.createTempFile(MessageExporter.getSettings().fileName);
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(getDatabaseFile(), null, null);
        // A single transaction covers every insert, and it commits only if
        // setTransactionSuccessful is reached.
        database.beginTransaction();
        try {
            // One progress step is reported per item, whether or not that item produced a row.
            exportProgress.onTotal(getItems().size());
            // One ContentValues object is reused for every row, so it is cleared before each copy
            // to keep columns from a previous row out.
            ContentValues contentValues = new ContentValues();
            // Lazy, so a table is created only when its first row is inserted; if no query returns
            // a row, neither table exists in the file.
            Lazy contactInsertHelper = LazyKt.lazy(new ContactInsertHelper(database, this));
            Lazy chatInsertHelper = LazyKt.lazy(new ChatInsertHelper(database, this));
            for (ChatTypes contact : getItems()) {
                // Checked before each item, so cancelling the dialog scope can stop the export
                // between items.
                AppContext.checkActive(dialogScope.getCoroutineContext());
                Cursor cursor = AppContext.query(Environment.Companion.getInstance().requireDatabase(), MessageExporter.getSettings().contactQuery, contact.getId());
                Throwable cursorError = null;
                try {
                    // Only the first row of the cursor is copied; an item with no row is skipped
                    // but still counted.
                    if (cursor.moveToNext()) {
                        contentValues.clear();
                        DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
                        ((DatabaseUtils.InsertHelper) contactInsertHelper.getValue()).insert(contentValues);
                        // Only group items get a row in the chat table.
                        if (contact.isGroup()) {
                            Cursor chatCursor = AppContext.query(Environment.Companion.getInstance().requireDatabase(), MessageExporter.getSettings().chatQuery, contact.getId());
                            Throwable chatCursorError = null;
                            try {
                                if (chatCursor.moveToNext()) {
                                    contentValues.clear();
                                    DatabaseUtils.cursorRowToContentValues(chatCursor, contentValues);
                                    ((DatabaseUtils.InsertHelper) chatInsertHelper.getValue()).insert(contentValues);
                                }
                            } catch (Throwable th) {
                                chatCursorError = th;
                                throw th;
                            } finally {
                                CloseableKt.closeFinally(chatCursor, chatCursorError);
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Kept so closeFinally can attach a close failure to this error instead of
                    // replacing it.
                    cursorError = th;
                    throw th;
                } finally {
                    CloseableKt.closeFinally(cursor, cursorError);
                }
                // Runs after the cursor is closed, so the counter reflects fully processed items.
                exportProgress.onProgress(getCounter().incrementAndGet());
            }
            database.setTransactionSuccessful();
            // The finally block reads this flag to decide whether to write the archive.
            success = true;
            exportProgress.onComplete();
        } finally {
            try {
                // This commits if the transaction was marked successful and otherwise rolls back,
                // so a failed or cancelled loop leaves no partial data.
                database.endTransaction();
                // The archive is only written once the transaction went through
                if (success) {
                    ZipOutputStream zipped = new ZipOutputStream(outputStream);
                    Throwable zipError = null;
                    try {
                        String head = AppContext.readRawText(R.raw.readme_contact_db_export);
                        Object[] args = new Object[2];
                        ContactBase account = Environment.Companion.getInstance().requireAccount();
                        // Shows only the id when the name equals it; otherwise it shows name(id),
                        // for example name N and id 7 give N(7).
                        String accountName = Intrinsics.areEqual(account.getName(), account.getId()) ? account.getId() : account.getName() + "(" + account.getId() + ")";
                        args[0] = accountName;
                        args[1] = DateUtils.currentTimestamp();
                        // The readme template is filled with the account label and the current
                        // timestamp.
                        AppContext.writeEntry(zipped, String.format(head, Arrays.copyOf(args, 2)), "readme.html");
                        // The database file is stored in the archive under the entry name
                        // configured in settings.
                        AppContext.addFile(zipped, getDatabaseFile(), MessageExporter.getSettings().dbEntryName);
                    } catch (Throwable error) {
                        zipError = error;
                        throw error;
                    } finally {
                        // Closing writes the zip's central directory; without it the archive would
                        // be incomplete.
                        CloseableKt.closeFinally(zipped, zipError);
                    }
                }
            } finally {
                // The database is closed before the file is deleted, and both happen even when the
                // zip step or the export throws.
                database.close();
                getDatabaseFile().delete();
            }
        }
        return Unit.INSTANCE;
    }
}
