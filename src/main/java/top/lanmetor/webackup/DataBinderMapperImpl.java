/*
 * Maps Android layout resource ids to generated data-binding classes, so the data-binding runtime
 * can build a binding object for an inflated view. A static SparseIntArray gives each supported
 * R.layout id a local number from 1 to 48, and getDataBinder switches on that number to pick a
 * binding class. Before building, it checks that the root view's tag reads "layout/<layout
 * name>_0". getLayoutId works the other way, turning such a tag back into a layout id through
 * reflection on R.layout, and convertBrIdToString turns small bindable-property ids into names.
 */
package top.lanmetor.webackup;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AboutBinding;
import app.databinding.AccountItemBindingImpl;
import app.databinding.AccountSelectorBindingImpl;
import app.databinding.ActivityBackupBindingImpl;
import app.databinding.ActivityChatStatsBindingImpl;
import app.databinding.AvatarItemBindingImpl;
import app.databinding.ContactFragmentBindingImpl;
import app.databinding.ContactItemBindingImpl;
import app.databinding.CrashDialogBindingImpl;
import app.databinding.DebugToolsBindingImpl;
import app.databinding.DialogChatDetailBindingImpl;
import app.databinding.DialogContactDetailBindingImpl;
import app.databinding.DialogExporterBindingImpl;
import app.databinding.DialogRedundancyCleanerBinding;
import app.databinding.DialogSelectorBindingImpl;
import app.databinding.DialogWbkImporterBindingImpl;
import app.databinding.DialogWbkImporterTestBindingImpl;
import app.databinding.DualStatisticsItemBindingImpl;
import app.databinding.ExportResultDialogBindingImpl;
import app.databinding.ExporterOptionBindingImpl;
import app.databinding.FileListBindingImpl;
import app.databinding.FragmentChatBinding;
import app.databinding.FragmentMineBindingImpl;
import app.databinding.HtmlViewerDialogBindingImpl;
import app.databinding.IndexerItemBindingImpl;
import app.databinding.ItemBinding;
import app.databinding.ItemBreadCrumbBindingImpl;
import app.databinding.ItemChatBindingImpl;
import app.databinding.ItemFileBindingImpl;
import app.databinding.ItemSelectorBindingImpl;
import app.databinding.MainActivityBindingImpl;
import app.databinding.PrivacyBindingImpl;
import app.databinding.ProgressLayoutBindingImpl;
import app.databinding.PurchaseDialogBindingImpl;
import app.databinding.ResourceConfigBindingImpl;
import app.databinding.ResourceConfigDialogBindingImpl;
import app.databinding.ScriptEditorBinding;
import app.databinding.SetupBinding;
import app.databinding.ShellExportDialogBindingImpl;
import app.databinding.SingleStatisticsItemBindingImpl;
import app.databinding.StatsBinding;
import app.databinding.TextEditorDialogBindingImpl;
import app.databinding.TimelineBinding;
import app.databinding.TimestampEditorDialogBindingImpl;
import app.databinding.ToolItemBindingImpl;
import app.databinding.ViewPremuimBadgeBindingImpl;
import app.databinding.ZombieDetectionDialogBindingImpl;
import app.databinding.ZombieShowcaseDialogBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method reads the shared static tables InternalLayoutIdLookup and BR_NAMES, which are
 * filled once at class load and never changed afterwards. Adding a layout means adding a put in
 * the static block, a matching switch case in getDataBinder and an import for the binding class,
 * all using the same local number.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Supplies the extra mapper from the androidx base adapters library. The data-binding runtime
     * can then also look up bindings that this mapper does not cover.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 1 matches the single mapper added below. A larger list would
        // still work, but the capacity hint would no longer fit.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Keys are R.layout ids and values are local numbers from 1 to 48. The capacity of 48 equals
     * the number of entries added in the static block. SparseIntArray.get returns 0 for a missing
     * key, so 0 must never be used as a local number; that is why numbering starts at 1.
     */
    public static final SparseIntArray InternalLayoutIdLookup = new SparseIntArray(48);

    static {
        // The local numbers here are the case labels used in getDataBinder, so each number must
        // appear once here and once there. Reusing a number for two layouts would make the later
        // put point both layouts at the same switch case.
        InternalLayoutIdLookup.put(R.layout.activity_crash_report, 1);
        InternalLayoutIdLookup.put(R.layout.activity_main, 2);
        InternalLayoutIdLookup.put(R.layout.dialog_about, 3);
        InternalLayoutIdLookup.put(R.layout.dialog_account_selector, 4);
        InternalLayoutIdLookup.put(R.layout.dialog_chat_detail, 5);
        InternalLayoutIdLookup.put(R.layout.dialog_contact_detail, 6);
        InternalLayoutIdLookup.put(R.layout.dialog_debug, 7);
        InternalLayoutIdLookup.put(R.layout.dialog_export_result, 8);
        InternalLayoutIdLookup.put(R.layout.dialog_exporter, 9);
        InternalLayoutIdLookup.put(R.layout.dialog_file_selector, 10);
        InternalLayoutIdLookup.put(R.layout.dialog_html_viewer, 11);
        InternalLayoutIdLookup.put(R.layout.dialog_plain_text_template, 12);
        InternalLayoutIdLookup.put(R.layout.dialog_purchase, 13);
        InternalLayoutIdLookup.put(R.layout.dialog_redundancy_cleaner, 14);
        InternalLayoutIdLookup.put(R.layout.dialog_selector, 15);
        InternalLayoutIdLookup.put(R.layout.dialog_setup, 16);
        InternalLayoutIdLookup.put(R.layout.dialog_shell_export, 17);
        InternalLayoutIdLookup.put(R.layout.dialog_shell_setup, 18);
        InternalLayoutIdLookup.put(R.layout.dialog_statistics, 19);
        InternalLayoutIdLookup.put(R.layout.dialog_text_editor, 20);
        InternalLayoutIdLookup.put(R.layout.dialog_timestamp_editor, 21);
        InternalLayoutIdLookup.put(R.layout.dialog_wbk_importer, 22);
        InternalLayoutIdLookup.put(R.layout.dialog_wbk_importer_test, 23);
        InternalLayoutIdLookup.put(R.layout.dialog_wbk_resource_config, 24);
        InternalLayoutIdLookup.put(R.layout.dialog_zombie_detection_auto, 25);
        InternalLayoutIdLookup.put(R.layout.dialog_zombie_showcase, 26);
        InternalLayoutIdLookup.put(R.layout.fragment_chat, 27);
        InternalLayoutIdLookup.put(R.layout.fragment_contact, 28);
        InternalLayoutIdLookup.put(R.layout.fragment_generic_stats, 29);
        InternalLayoutIdLookup.put(R.layout.fragment_milestone_stats, 30);
        InternalLayoutIdLookup.put(R.layout.fragment_mine, 31);
        InternalLayoutIdLookup.put(R.layout.fragment_shell, 32);
        InternalLayoutIdLookup.put(R.layout.item_account, 33);
        InternalLayoutIdLookup.put(R.layout.item_avatar, 34);
        InternalLayoutIdLookup.put(R.layout.item_bread_crumb, 35);
        InternalLayoutIdLookup.put(R.layout.item_chat, 36);
        InternalLayoutIdLookup.put(R.layout.item_contact, 37);
        InternalLayoutIdLookup.put(R.layout.item_dual_statistics_item, 38);
        InternalLayoutIdLookup.put(R.layout.item_exporter_option, 39);
        InternalLayoutIdLookup.put(R.layout.item_file, 40);
        InternalLayoutIdLookup.put(R.layout.item_indexer, 41);
        InternalLayoutIdLookup.put(R.layout.item_milestone_stats, 42);
        InternalLayoutIdLookup.put(R.layout.item_resource_config, 43);
        InternalLayoutIdLookup.put(R.layout.item_selector, 44);
        InternalLayoutIdLookup.put(R.layout.item_single_statistics_item, 45);
        InternalLayoutIdLookup.put(R.layout.item_tool, 46);
        InternalLayoutIdLookup.put(R.layout.layout_progress, 47);
        // Entry 48 is the highest local number and matches the last switch case. A new layout
        // would take 49, and the capacity of 48 above should grow with it.
        InternalLayoutIdLookup.put(R.layout.view_premuim_badge, 48);
    }

    /**
     * Builds the binding for a single root view. It translates layoutId to its local number,
     * requires the view's tag to be the exact root tag of that layout, and creates the matching
     * binding class. It returns null only when the layout is not listed in InternalLayoutIdLookup.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Unknown ids, including 0 and ids of layouts from other modules, come back as 0 from
        // SparseIntArray.get. They fall straight through to the null return without reading the
        // view's tag.
        int localizedLayoutId = InternalLayoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to belong to this mapper. A view from
            // an unlisted layout with no tag therefore yields null instead of an exception.
            final Object tag = view.getTag();
            // A known layout whose root view carries no tag cannot be matched to a binding. This
            // is treated as a hard error rather than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case compares the tag against a string literal with literal.equals(tag).
            // Because the literal is the receiver, the comparison works for any Object tag: a
            // non-String tag simply compares unequal and leads to the IllegalArgumentException.
            switch (localizedLayoutId) {
                // Example: R.layout.activity_crash_report maps to 1 in the static block, so a view
                // inflated from it with tag "layout/activity_crash_report_0" gets a
                // CrashDialogBindingImpl. The binding class name is fixed by this case and is not
                // derived from the layout name.
                case 1: {
                    if ("layout/activity_crash_report_0".equals(tag)) {
                        return new CrashDialogBindingImpl(component, view);
                    }
                    // Reached when the layout is known but the tag names another layout or
                    // variant, for example "layout/activity_main_0" passed with the crash report
                    // layout id. The message includes the received tag to show which view was
                    // passed.
                    throw new IllegalArgumentException("The tag for activity_crash_report is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/dialog_about_0".equals(tag)) {
                        return new AboutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_about is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/dialog_account_selector_0".equals(tag)) {
                        return new AccountSelectorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_account_selector is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/dialog_chat_detail_0".equals(tag)) {
                        return new DialogChatDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_chat_detail is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/dialog_contact_detail_0".equals(tag)) {
                        return new DialogContactDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_contact_detail is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/dialog_debug_0".equals(tag)) {
                        return new DebugToolsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_debug is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/dialog_export_result_0".equals(tag)) {
                        return new ExportResultDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_export_result is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/dialog_exporter_0".equals(tag)) {
                        return new DialogExporterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_exporter is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/dialog_file_selector_0".equals(tag)) {
                        return new FileListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_file_selector is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/dialog_html_viewer_0".equals(tag)) {
                        return new HtmlViewerDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_html_viewer is invalid. Received: " + tag);
                }
                // Here the layout dialog_plain_text_template pairs with ScriptEditorBinding, whose
                // name shares nothing with the layout. Renaming either the layout or the class
                // requires updating this case, the import and the static block entry together.
                case 12: {
                    if ("layout/dialog_plain_text_template_0".equals(tag)) {
                        return new ScriptEditorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_plain_text_template is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/dialog_purchase_0".equals(tag)) {
                        return new PurchaseDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_purchase is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/dialog_redundancy_cleaner_0".equals(tag)) {
                        return new DialogRedundancyCleanerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_redundancy_cleaner is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/dialog_selector_0".equals(tag)) {
                        return new DialogSelectorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_selector is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/dialog_setup_0".equals(tag)) {
                        return new SetupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_setup is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/dialog_shell_export_0".equals(tag)) {
                        return new ShellExportDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_shell_export is invalid. Received: " + tag);
                }
                // Layout dialog_shell_setup pairs with PrivacyBindingImpl. As in the other cases,
                // only this switch records which class belongs to which layout.
                case 18: {
                    if ("layout/dialog_shell_setup_0".equals(tag)) {
                        return new PrivacyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_shell_setup is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/dialog_statistics_0".equals(tag)) {
                        return new ActivityChatStatsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_statistics is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/dialog_text_editor_0".equals(tag)) {
                        return new TextEditorDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_text_editor is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/dialog_timestamp_editor_0".equals(tag)) {
                        return new TimestampEditorDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_timestamp_editor is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/dialog_wbk_importer_0".equals(tag)) {
                        return new DialogWbkImporterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_wbk_importer is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/dialog_wbk_importer_test_0".equals(tag)) {
                        return new DialogWbkImporterTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_wbk_importer_test is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/dialog_wbk_resource_config_0".equals(tag)) {
                        return new ResourceConfigDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_wbk_resource_config is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/dialog_zombie_detection_auto_0".equals(tag)) {
                        return new ZombieDetectionDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_zombie_detection_auto is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/dialog_zombie_showcase_0".equals(tag)) {
                        return new ZombieShowcaseDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_zombie_showcase is invalid. Received: " + tag);
                }
                // This case builds FragmentChatBinding directly, with no Impl suffix. A case may
                // name whichever concrete ViewDataBinding class the import supplies, as long as it
                // has a (DataBindingComponent, View) constructor.
                case 27: {
                    if ("layout/fragment_chat_0".equals(tag)) {
                        return new FragmentChatBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/fragment_contact_0".equals(tag)) {
                        return new ContactFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
                }
                case 29: {
                    if ("layout/fragment_generic_stats_0".equals(tag)) {
                        return new StatsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_generic_stats is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/fragment_milestone_stats_0".equals(tag)) {
                        return new TimelineBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_milestone_stats is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/fragment_mine_0".equals(tag)) {
                        return new FragmentMineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                }
                // Layout fragment_shell builds an ActivityBackupBindingImpl. When searching for
                // where a binding class is created, search by class name here rather than by
                // layout name.
                case 32: {
                    if ("layout/fragment_shell_0".equals(tag)) {
                        return new ActivityBackupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_shell is invalid. Received: " + tag);
                }
                case 33: {
                    if ("layout/item_account_0".equals(tag)) {
                        return new AccountItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_account is invalid. Received: " + tag);
                }
                case 34: {
                    if ("layout/item_avatar_0".equals(tag)) {
                        return new AvatarItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_avatar is invalid. Received: " + tag);
                }
                case 35: {
                    if ("layout/item_bread_crumb_0".equals(tag)) {
                        return new ItemBreadCrumbBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bread_crumb is invalid. Received: " + tag);
                }
                case 36: {
                    if ("layout/item_chat_0".equals(tag)) {
                        return new ItemChatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat is invalid. Received: " + tag);
                }
                case 37: {
                    if ("layout/item_contact_0".equals(tag)) {
                        return new ContactItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
                }
                case 38: {
                    if ("layout/item_dual_statistics_item_0".equals(tag)) {
                        return new DualStatisticsItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_dual_statistics_item is invalid. Received: " + tag);
                }
                case 39: {
                    if ("layout/item_exporter_option_0".equals(tag)) {
                        return new ExporterOptionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_exporter_option is invalid. Received: " + tag);
                }
                case 40: {
                    if ("layout/item_file_0".equals(tag)) {
                        return new ItemFileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_file is invalid. Received: " + tag);
                }
                case 41: {
                    if ("layout/item_indexer_0".equals(tag)) {
                        return new IndexerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_indexer is invalid. Received: " + tag);
                }
                // Layout item_milestone_stats maps to 42 and builds ItemBinding. The tag check
                // still uses the layout name, item_milestone_stats, and not the class name.
                case 42: {
                    if ("layout/item_milestone_stats_0".equals(tag)) {
                        return new ItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_milestone_stats is invalid. Received: " + tag);
                }
                case 43: {
                    if ("layout/item_resource_config_0".equals(tag)) {
                        return new ResourceConfigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_resource_config is invalid. Received: " + tag);
                }
                case 44: {
                    if ("layout/item_selector_0".equals(tag)) {
                        return new ItemSelectorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_selector is invalid. Received: " + tag);
                }
                case 45: {
                    if ("layout/item_single_statistics_item_0".equals(tag)) {
                        return new SingleStatisticsItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_single_statistics_item is invalid. Received: " + tag);
                }
                case 46: {
                    if ("layout/item_tool_0".equals(tag)) {
                        return new ToolItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_tool is invalid. Received: " + tag);
                }
                case 47: {
                    if ("layout/layout_progress_0".equals(tag)) {
                        return new ProgressLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_progress is invalid. Received: " + tag);
                }
                // The highest local number. Any put in the static block beyond 48 would need its
                // own case after this one, or views of that layout would silently return null.
                case 48: {
                    if ("layout/view_premuim_badge_0".equals(tag)) {
                        return new ViewPremuimBadgeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_premuim_badge is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id has no entry in InternalLayoutIdLookup. Every listed
        // layout either returns a binding or throws inside the switch.
        return null;
    }

    /**
     * Indexed by bindable-property id, so position 0 is "_all" and position 6 is "progress". The
     * order must match the ids these names stand for; inserting a name in the middle would shift
     * every later id.
     */
    private static final String[] BR_NAMES = {"_all", "chatItem", "contact", "contactInfo", "detail", "file", "progress"};

    /**
     * Turns a property id back into its name using BR_NAMES.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Bounds check: 3 gives "contactInfo", while -1 or 7 (the array length) give null instead
        // of throwing ArrayIndexOutOfBoundsException.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    /**
     * Finds the layout of a root tag "layout/<name>_0" among the layouts listed above, or 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // Rejects anything not shaped as a root tag before any reflection runs. For example,
        // "item_chat_0" lacks the prefix and "layout/item_chat_1" has the wrong suffix, so both
        // return 0.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // The reflection below can fail for a well-formed tag that names no R.layout field. That
        // failure is caught and turned into 0.
        try {
            // Strips the 7-character "layout/" prefix and the 2-character "_0" suffix. For
            // example, "layout/item_chat_0" has length 18, so substring(7, 16) is "item_chat", and
            // the static field R.layout.item_chat is read with getInt(null). The edge case
            // "layout/_0" passes the guard and yields an empty name, which finds no field and
            // lands in the catch.
            int id = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // A field may exist in R.layout for a layout that this mapper does not bind. Such ids
            // are filtered out through the lookup table so that only the 48 listed layouts return
            // a nonzero id.
            return InternalLayoutIdLookup.get(id) > 0 ? id : 0;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * The variant for a layout whose binding spans several root views. An empty array returns null
     * at once, and a listed layout requires its first view to carry a tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked first so that views[0] below cannot throw ArrayIndexOutOfBoundsException.
        if (views.length == 0) {
            return null;
        }
        // Same lookup as the single-view overload: a result of 0 means the layout is not listed
        // here, and the tag is then not read.
        int localizedLayoutId = InternalLayoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read. Views after index 0 are not inspected in this
            // method.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that passes the checks above ends here, so this overload returns null for
        // listed and unlisted layouts alike. The only exception it throws is a RuntimeException
        // when a listed layout's first view has no tag.
        return null;
    }
}
