/*
 * Handles picking a format by index. It selects the format on the view model and stores it in the
 * shared selectedFormats map under the current source. LoadItemsAction reads that map when items
 * load.
 */
package app.clean;

import app.model.ContactBase;
import app.export.MessageExporter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectEntryAction extends Lambda implements Function1 {
    public final BaseExportFragment<ContactBase> owner;

    public SelectEntryAction(BaseExportFragment<ContactBase> owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object idx) {
        int index = ((Number) idx).intValue();
        MessageExporter.ExportFormat format = owner.getViewModel().getSource().getFormats()[index];
        owner.getViewModel().selectFormat(owner.getViewModel().getSource().getFormats()[index]);
        owner.sharedViewModel.getValue().selectedFormats
                .put(owner.getViewModel().getSource(), format);
        return Unit.INSTANCE;
    }
}
