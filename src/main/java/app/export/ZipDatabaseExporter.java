package app.export;

import a6.i0_2;

import android.content.ContentValues;
import android.database.Cursor;

import app.environment.Environment;
import app.model.Chat;
import app.model.ContactBase;
import app.ui.DateUtils;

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
    public final Object exportTo(OutputStream stream, ExportListener listener, g8.f0_2 scope, i5.d_2<? super f5.u_2> continuation) {
        String databaseName = MessageExporter.getSettings().databaseName;
        File file = Environment.createTempFile(databaseName);
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null, null);
        // Every insert runs in one transaction, which is marked successful only if writeMessages
        // and onComplete both return without throwing.
        database.beginTransaction();
        try {
            try {
                database.setLockingEnabled(false);
                i0_2.L0(scope, null, 0, new ProgressCalculateLambda(this, listener, scope, null), 3);
                this.writeMessages(database, listener, scope);
                listener.onComplete();
                database.setTransactionSuccessful();
            } finally {
                // The transaction is ended before the file is copied into the zip, so the copy
                // sees the finished database.
                database.endTransaction();
            }

            ZipOutputStream zipOut = new ZipOutputStream(stream);
            Throwable failure = null;
            try {
                a5.k_2.Q(scope.f());
                a5.k_2.E(zipOut, buildReadme(), "readme.html");
                a5.k_2.C(zipOut, file, "messages.db");
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                a8.d_2.q(zipOut, failure);
            }
        } finally {
            // Runs even when zipping fails. The database is closed before its temp file is
            // deleted.
            database.close();
            file.delete();
        }
        return f5.u_2.a;
    }

    public final void writeMessages(SQLiteDatabase database, ExportListener listener, g8.f0_2 scope) {
        database.execSQL(a5.k_2.Y(Environment.getInstance().requireDatabase(),
                MessageExporter.getSettings().messageTable));
        DatabaseUtils.InsertHelper messageInsertHelper = new DatabaseUtils.InsertHelper(database,
                MessageExporter.getSettings().messageTable);
        ContentValues values = new ContentValues();

        for (Chat chat : this.getItems()) {
            Cursor cursor = a5.k_2.v0(Environment.getInstance().requireDatabase(),
                    this.buildQuery(), chat.getUsername());

            Throwable failure = null;
            try {
                // A chat with no matching rows is marked exported here. Chats that have rows are
                // not added to exportedItems in this loop.
                if (cursor.getCount() == 0) {
                    this.exportedItems.add(chat);
                } else {
                    while (cursor.moveToNext()) {
                        a5.k_2.Q(scope.f());
                        a5.k_2.J(cursor, values);
                        messageInsertHelper.insert(values);
                        // The counter is shared across all chats, so progress is cumulative over
                        // the whole export.
                        listener.onProgress(this.getCounter().incrementAndGet());
                    }
                }
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                a8.d_2.q(cursor, failure);
            }

        }

    }

    /**
     * A bound of 0 or less adds no condition. Conditions are appended with AND, so messageQuery
     * must already end in a WHERE clause that takes the chat username as its parameter.
     */
    public final String buildQuery() {
        StringBuilder builder = (new StringBuilder()).append(MessageExporter.getSettings().messageQuery);
        StringBuilder timeSpec = new StringBuilder();
        if (((Number) this.timeStart.value).longValue() > 0L) {
            StringBuilder condition = androidx.activity.g_2.d(" AND createTime >= ");
            androidx.activity.g_2.f(this.timeStart.value, condition, timeSpec);
        }
        if (((Number) this.timeEnd.value).longValue() > 0L) {
            StringBuilder condition = androidx.activity.g_2.d(" AND createTime <= ");
            androidx.activity.g_2.f(this.timeEnd.value, condition, timeSpec);
        }

        return builder.append(timeSpec.toString()).toString();
    }

    /**
     * The readme resource must take exactly three format arguments: account name, chat list, and
     * export time.
     */
    public final String buildReadme() {
        String readmeContent = a5.k_2.w0(R.raw.readme_message_db_export);
        Object[] params = new Object[3];

        ContactBase account = Environment.getInstance().requireAccount();
        String accountName = r5.i_2.a(account.getDisplayName(), account.getUsername()) ? account.getUsername() : account.getDisplayName() + "(" + account.getUsername() + ")";
        params[0] = accountName;
        // Second readme argument, built from the items and exportedItems and named with
        // FormatNameMapper.
        params[1] = g5.w_2.P0(g5.w_2.U0(this.getItems(), g5.w_2.k1(this.exportedItems)), null, null, null, FormatNameMapper.INSTANCE, 31);
        params[2] = DateUtils.formatCurrentTime();
        return String.format(readmeContent, params);
    }

    static {
        VERSION = 0;
    }
}
