/*
 * Checks, under Robolectric, that every view binding in a fixed list can inflate its layout. It
 * loads each binding class by name and calls its static inflate method through reflection, using
 * one themed inflater. It then reads each public field whose type is a View and checks that the
 * field holds a non-null view of exactly that type.
 */
package app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import top.lanmetor.webackup.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LayoutBindingTest {
    /** The binding each of the 48 layouts inflates through, in the mapper's order. */
    private static final String[] BINDINGS = {
        "CrashDialogBinding", "MainActivityBinding", "DialogAboutBinding", "AccountSelectorBinding",
        "DialogChatDetailBinding", "DialogContactDetailBinding", "DialogDebugBinding",
        "ExportResultDialogBinding", "DialogExporterBinding", "DialogFileSelectorBinding",
        "HtmlViewerDialogBinding", "PlainTextDialogBinding", "PurchaseDialogBinding",
        "DialogRedundancyCleanerBinding", "DialogSelectorBinding", "DialogSetupBinding",
        "ShellExportDialogBinding", "ShellSetupDialogBinding", "DialogStatisticsBinding",
        "TextEditorDialogBinding", "TimestampEditorDialogBinding", "DialogWbkImporterBinding",
        "DialogWbkImporterTestBinding", "ResourceConfigDialogBinding", "ZombieDetectionDialogBinding",
        "ZombieShowcaseDialogBinding", "ChatsBinding", "ContactFragmentBinding",
        "GenericStatsFragmentBinding", "MilestoneStatsBinding", "FragmentMineBinding",
        "FragmentShellBinding", "AccountItemBinding", "AvatarItemBinding", "ItemBreadCrumbBinding",
        "ItemChatBinding", "ContactItemBinding", "DualStatisticsItemBinding", "ExporterOptionBinding",
        "ItemFileBinding", "IndexerItemBinding", "MilestoneStatsItemBinding", "ResourceConfigBinding",
        "ItemSelectorBinding", "SingleStatisticsItemBinding", "ToolItemBinding",
        "ProgressLayoutBinding", "ViewPremuimBadgeBinding",
    };

    /**
     * Inflating a layout through its binding casts every mapped view to its field's class, so a
     * wrong class, a missing tag or a layout claimed by another binding throws here; a view the
     * layout lacks leaves its field null.
     */
    @Test
    public void everyLayoutInflatesThroughItsBindingWithItsMappedViews() throws Exception {
        // The application is wrapped in R.style.Base so that layouts which resolve theme
        // attributes can inflate, which the bare application context may not allow.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Base));
        for (String name : BINDINGS) {
            // Each name is resolved inside app.databinding. A misspelt or removed binding throws
            // ClassNotFoundException, which fails the whole test rather than skipping that entry.
            Class<?> type = Class.forName("app.databinding." + name);
            // The receiver is null because inflate is static. The parent is null and
            // attachToParent is false, so each layout inflates on its own without a container.
            Object binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, null, false);
            assertTrue(name, type.isInstance(binding));
            // getFields returns only public fields, including inherited ones, so private members
            // of the binding are never checked.
            for (Field field : type.getFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    Object view = field.get(binding);
                    // The message names the binding and field, for example
                    // "ChatsBinding.someView", so a failure points straight at the view that was
                    // not found.
                    assertNotNull(name + "." + field.getName(), view);
                    assertTrue(name + "." + field.getName(), field.getType().isInstance(view));
                }
            }
        }
    }
}
