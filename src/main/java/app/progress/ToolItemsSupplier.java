package app.progress;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ToolItemsSupplier extends Lambda implements Function0 {
    public static final ToolItemsSupplier INSTANCE = new ToolItemsSupplier();

    public ToolItemsSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The list keeps this fixed order: import, undo import, decrypt, vacuum, search for
        // zombies.
        return CollectionsKt.listOf(new ToolItem[]{ToolItem.ImportItem.INSTANCE, ToolItem.UndoImportItem.INSTANCE, ToolItem.DecryptDatabaseItem.INSTANCE, ToolItem.VacuumDatabaseItem.INSTANCE, ToolItem.SearchZombiesItem.INSTANCE});
    }
}
