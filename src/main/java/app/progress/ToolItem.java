package app.progress;

import app.option.ItemDecoration;
import app.option.OptionBase;

import kotlin.Lazy;
import kotlin.LazyKt;

import top.lanmetor.webackup.R;

/**
 * A tool entry that pairs an icon resource with a title resource and an ItemDecoration.
 */
public abstract class ToolItem extends OptionBase {
    /**
     * Holds the complete tool list that ToolItemsSupplier produces.
     */
    public static final Lazy ALL_ITEMS = LazyKt.lazy(ToolItemsSupplier.INSTANCE);
    public final ItemDecoration behavior;
    public final int iconRes;

    public ToolItem(int iconRes, int titleRes, ItemDecoration itemDecoration) {
        super(titleRes);
        this.iconRes = iconRes;
        this.behavior = itemDecoration;
    }

    /**
     * Items built through this constructor get the Primary decoration. Below, only import and
     * decrypt use it; the other three pass Secondary.
     */
    public ToolItem(int iconRes, int titleRes) {
        this(iconRes, titleRes, ItemDecoration.Primary.INSTANCE);
    }

    /**
     * Each subclass exposes one shared INSTANCE with a fixed icon and title; ToolItemsSupplier
     * lists these instances.
     */
    public static final class DecryptDatabaseItem extends ToolItem {
        public static final DecryptDatabaseItem INSTANCE = new DecryptDatabaseItem();

        public DecryptDatabaseItem() {
            super(R.drawable.ic_export_24dp, R.string.decrypt_database);
        }
    }

    public static final class ImportItem extends ToolItem {
        public static final ImportItem INSTANCE = new ImportItem();

        public ImportItem() {
            super(R.drawable.ic_twotone_add_to_home_screen_24, R.string.import_wbk);
        }
    }

    public static final class SearchZombiesItem extends ToolItem {
        public static final SearchZombiesItem INSTANCE = new SearchZombiesItem();

        public SearchZombiesItem() {
            super(R.drawable.ic_twotone_person_search_24, R.string.search_for_zombies, ItemDecoration.Secondary.INSTANCE);
        }
    }

    public static final class UndoImportItem extends ToolItem {
        public static final UndoImportItem INSTANCE = new UndoImportItem();

        public UndoImportItem() {
            super(R.drawable.ic_baseline_undo_24, R.string.undo_wbk_import, ItemDecoration.Secondary.INSTANCE);
        }
    }

    public static final class VacuumDatabaseItem extends ToolItem {
        public static final VacuumDatabaseItem INSTANCE = new VacuumDatabaseItem();

        public VacuumDatabaseItem() {
            super(R.drawable.ic_twotone_donut_small_24, R.string.vacuum_database, ItemDecoration.Secondary.INSTANCE);
        }
    }
}
