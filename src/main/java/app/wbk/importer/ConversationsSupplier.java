package app.wbk.importer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationsSupplier extends Lambda implements Function0 {
    public final WbkImporter store;

    public ConversationsSupplier(WbkImporter wbkStore) {
        super(0);
        this.store = wbkStore;
    }

    @Override
    public final Object invoke() {
        // Column lookup for rconversation happens each time invoke() is called, not at construction.
        return this.store.getColumns("rconversation");
    }
}
