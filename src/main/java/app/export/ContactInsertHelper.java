/*
 * A lazy initializer that, when invoked, creates the exporter's contact table in the target
 * database from SQL built against the app's source database. It then returns an InsertHelper bound
 * to that table. SqliteExporter wraps it in a Lazy, so the table is created only when the first
 * contact row is inserted.
 */
package app.export;

import cancellable.AppContext;
import app.environment.Environment;
import kotlin.jvm.functions.Function0;
import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;
import kotlin.jvm.internal.Lambda;

public final class ContactInsertHelper extends Lambda implements Function0 {
    public final SQLiteDatabase database;
    public final SqliteExporter exporter;

    public ContactInsertHelper(SQLiteDatabase database, SqliteExporter exporter) {
        super(0);
        this.database = database;
        this.exporter = exporter;
    }

    @Override
    public final Object invoke() {
        // The table name comes from the exporter's cached contactTable setting, so both the CREATE
        // statement and the helper refer to the same table.
        this.database.execSQL(AppContext.buildCreateTableSql(Environment.Companion.getInstance().requireDatabase(), (String) this.exporter.contactTable.getValue()));
        return new DatabaseUtils.InsertHelper(this.database, (String) this.exporter.contactTable.getValue());
    }
}
