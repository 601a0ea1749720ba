package app.wbk.importer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SourceOnlyConvColumnsSupplier extends Lambda implements Function0 {
    public final WbkImporter importer;

    public SourceOnlyConvColumnsSupplier(WbkImporter importer) {
        super(0);
        this.importer = importer;
    }

    @Override
    public final Object invoke() {
        // Column lookup for rconversation happens each time invoke() is called, not at construction.
        return this.importer.getSourceOnlyColumns("rconversation");
    }
}
