package app.wbk.importer;

import cancellable.AppContext;

import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackupOnlyConvColumnsSupplier extends Lambda implements Function0 {
    public final WbkImporter importer;

    public BackupOnlyConvColumnsSupplier(WbkImporter importer) {
        super(0);
        this.importer = importer;
    }

    @Override
    public final Object invoke() {
        // targetDb is read each time invoke() runs, not at construction, so it reflects the importer's
        // current database.
        SQLiteDatabase db = importer.targetDb;
        // Keys from the backup conversation table come first, then those of rconversation, as the
        // two arguments to minus.
        Set backupKeys = AppContext.queryColumns(db, importer.getBackupConvTable());
        return SetsKt.minus(backupKeys, AppContext.queryColumns(db, "rconversation"));
    }
}
