package app.wbk.importer;

import q5.a_2;

import r5.k_2;

public final class ConversationsSupplier extends k_2 implements a_2 {
    public final WbkImporter store;

    public ConversationsSupplier(WbkImporter wbkStore) {
        super(0);
        this.store = wbkStore;
    }

    @Override
    public final Object c() {
        // Column lookup for rconversation happens each time c() is called, not at construction.
        return this.store.tableColumns("rconversation");
    }
}
