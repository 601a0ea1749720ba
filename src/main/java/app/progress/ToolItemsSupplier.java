package app.progress;

import androidx.activity.q_2;

import functions.ValueSupplier;

import runtime.LambdaBase;

public final class ToolItemsSupplier extends LambdaBase implements ValueSupplier {
    public static final ToolItemsSupplier INSTANCE = new ToolItemsSupplier();

    public ToolItemsSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The list keeps this fixed order: import, undo import, decrypt, vacuum, search for
        // zombies.
        return q_2.P(new ToolItem[]{ToolItem.ImportItem.INSTANCE, ToolItem.UndoImportItem.INSTANCE, ToolItem.DecryptDatabaseItem.INSTANCE, ToolItem.VacuumDatabaseItem.INSTANCE, ToolItem.SearchZombiesItem.INSTANCE});
    }
}
