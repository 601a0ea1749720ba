package app.wbk.importer;

import app.environment.ProviderService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WbkImporter$DefaultDirSupplier extends Lambda implements Function0 {
    public static final WbkImporter$DefaultDirSupplier INSTANCE = new WbkImporter$DefaultDirSupplier();

    public WbkImporter$DefaultDirSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ProviderService.sqlCipherLibFile;
    }
}
