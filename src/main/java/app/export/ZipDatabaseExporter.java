/*
 * Exports chats as a zip holding a SQLCipher database of their messages plus a readme. exportTo
 * creates a temp database named from the user's settings and copies each chat's message rows into
 * it inside one transaction, while a separately launched task works out progress. It then writes
 * readme.html, and the database file as messages.db, into a zip on the output stream. buildQuery
 * limits rows by the inherited time range, and buildReadme fills a raw template with the account,
 * the chats that had rows and the current time. The temp database is closed and deleted whether or
 * not the export succeeds.
 */
package app.export;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.content.ContentValues;
import android.database.Cursor;

import app.environment.Environment;
import app.model.Chat;
import app.model.ContactBase;
import app.ui.DateUtils;
import cancellable.AppContext;

import java.io.File;
import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

import top.lanmetor.webackup.R;

public final class ZipDatabaseExporter extends TimeRangeCategory {

    public static final int VERSION;

    public ZipDatabaseExporter() {
        super(ExportFormat.DatabaseFormat.INSTANCE);
        extension = "zip";
    }

    public final String extension;

    @Override
    public final String getExtension() {
        return this.extension;
    }

    @Override
    public final Object exportTo(OutputStream stream, ExportListener listener, CoroutineScope scope, Continuation<? super Unit> continuation) {
        String databaseName = MessageExporter.getSettings().databaseName;
        File file = Environment.createTempFile(databaseName);
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null, null);
        database.beginTransaction();
        try {
            try {
                database.setLockingEnabled(false);
                // Launched in the scope without waiting, so progress totals are worked out
                // alongside the copy below.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProgressCalculateLambda(this, listener, scope));
                this.writeMessages(database, listener, scope);
                listener.onComplete();
                // Marked successful only after all rows are written. If anything throws first,
                // endTransaction rolls the inserts back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            // The transaction is ended before zipping, so the database file holds the committed
            // rows when it is added.
            ZipOutputStream zipOut = new ZipOutputStream(stream);
            Throwable failure = null;
            try {
                AppContext.checkActive(scope.getCoroutineContext());
                AppContext.writeEntry(zipOut, buildReadme(), "readme.html");
                AppContext.addFile(zipOut, file, "messages.db");
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                // Closes the zip stream, and with it the output stream. If an error was recorded,
                // a close error is added to it as suppressed rather than replacing it.
                CloseableKt.closeFinally(zipOut, failure);
            }
        } finally {
            // Runs on success and on failure, cleaning up the temp database in both cases.
            database.close();
            file.delete();
        }
        return kotlin.Unit.INSTANCE;
    }

    public final void writeMessages(SQLiteDatabase database, ExportListener listener, CoroutineScope scope) {
        // Creates the message table in the new database from SQL built from the source database
        // and the settings' table name. Rows are then inserted through an InsertHelper on that
        // table.
        database.execSQL(AppContext.buildCreateTableSql(Environment.getInstance().requireDatabase(),
                MessageExporter.getSettings().messageTable));
        DatabaseUtils.InsertHelper messageInsertHelper = new DatabaseUtils.InsertHelper(database,
                MessageExporter.getSettings().messageTable);
        ContentValues values = new ContentValues();

        for (Chat chat : this.getItems()) {
            // Runs the time-limited message query with the chat's username as its argument.
            Cursor cursor = AppContext.query(Environment.getInstance().requireDatabase(),
                    this.buildQuery(), chat.getUsername());

            Throwable failure = null;
            try {
                // A chat with no matching rows is marked exported at once. Chats with rows are not
                // added here, so buildReadme lists them.
                if (cursor.getCount() == 0) {
                    this.exportedItems.add(chat);
                } else {
                    while (cursor.moveToNext()) {
                        AppContext.checkActive(scope.getCoroutineContext());
                        android.database.DatabaseUtils.cursorRowToContentValues(cursor, values);
                        messageInsertHelper.insert(values);
                        // The counter spans all chats: the third row copied overall reports 3,
                        // whichever chat it belongs to.
                        listener.onProgress(this.getCounter().incrementAndGet());
                    }
                }
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, failure);
            }

        }

    }

    /**
     * Appends a bound only when it is above 0. Example: timeStart 1000 and timeEnd 0 give the
     * settings' message query + " AND createTime >= 1000"; when both are 0 the query is returned
     * unchanged.
     */
    public final String buildQuery() {
        StringBuilder builder = (new StringBuilder()).append(MessageExporter.getSettings().messageQuery);
        StringBuilder timeSpec = new StringBuilder();
        if (((Number) this.timeStart.value).longValue() > 0L) {
            StringBuilder condition = new StringBuilder(" AND createTime >= ");
            timeSpec.append(condition.append(this.timeStart.value));
        }
        if (((Number) this.timeEnd.value).longValue() > 0L) {
            StringBuilder condition = new StringBuilder(" AND createTime <= ");
            timeSpec.append(condition.append(this.timeEnd.value));
        }

        return builder.append(timeSpec.toString()).toString();
    }

    public final String buildReadme() {
        String readmeContent = AppContext.readRawText(R.raw.readme_message_db_export);
        Object[] params = new Object[3];

        ContactBase account = Environment.getInstance().requireAccount();
        // Uses the same label rule as FormatNameMapper: the id alone when the name equals it,
        // otherwise name(id).
        String accountName = Intrinsics.areEqual(account.getName(), account.getId()) ? account.getId() : account.getName() + "(" + account.getId() + ")";
        params[0] = accountName;
        // Items minus those marked exported, mapped by FormatNameMapper and joined with ", ". The
        // limit is -1, so no truncation happens and "..." is not added.
        params[1] = CollectionsKt.joinToString(CollectionsKt.minus(this.getItems(), (Iterable<Chat>) CollectionsKt.toSet(this.exportedItems)), ", ", "", "", -1, "...", FormatNameMapper.INSTANCE);
        params[2] = DateUtils.formatCurrentTime();
        // String.format fills the template's slots in order: account label, chat list, then
        // current time.
        return String.format(readmeContent, params);
    }

    static {
        VERSION = 0;
    }
}
