package app.wbk.importer;

import cancellable.AppContext;

import g5.i0_2;

import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

import q5.a_2;

import r5.k_2;

public final class ConversationIdsSupplier extends k_2 implements a_2 {
    public final WbkImporter store;

    public ConversationIdsSupplier(WbkImporter wbkStore) {
        super(0);
        this.store = wbkStore;
    }

    @Override
    public final Object c() {
        // targetDb is read each time c() runs, not at construction, so it reflects the store's
        // current database.
        WbkImporter wbkStore = store;
        SQLiteDatabase db = wbkStore.targetDb;
        if (db == null) {
            db = null;
        }
        // Keys from the backup conversation table come first, then those of rconversation, as the
        // two arguments to y0.
        Set backupKeys = AppContext.queryKeys(db, wbkStore.getBackupConvTable());
        SQLiteDatabase db2 = store.targetDb;
        if (db2 == null) {
            db2 = null;
        }
        return i0_2.y0(backupKeys, AppContext.queryKeys(db2, "rconversation"));
    }
}
