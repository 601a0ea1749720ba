package app.wbk.importer;

import cancellable.AppContext;

import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationIdsSupplier extends Lambda implements Function0 {
    public final WbkImporter store;

    public ConversationIdsSupplier(WbkImporter wbkStore) {
        super(0);
        this.store = wbkStore;
    }

    @Override
    public final Object invoke() {
        // targetDb is read each time invoke() runs, not at construction, so it reflects the store's
        // current database.
        WbkImporter wbkStore = store;
        SQLiteDatabase db = wbkStore.targetDb;
        if (db == null) {
            db = null;
        }
        // Keys from the backup conversation table come first, then those of rconversation, as the
        // two arguments to minus.
        Set backupKeys = AppContext.queryColumns(db, wbkStore.getBackupConvTable());
        SQLiteDatabase db2 = store.targetDb;
        if (db2 == null) {
            db2 = null;
        }
        return SetsKt.minus(backupKeys, AppContext.queryColumns(db2, "rconversation"));
    }
}
