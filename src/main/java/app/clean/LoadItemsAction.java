/*
 * Callback that runs once items have loaded. It appends them to the view model's items, then
 * selects an export format for the current source. It prefers the format stored for that source in
 * the shared ProgressState's selectedFormats map.
 */
package app.clean;

import app.model.ContactBase;
import app.export.MessageExporter;
import app.progress.ProgressState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadItemsAction extends Lambda implements Function1 {
    public final BaseExportFragment<ContactBase> owner;

    public final List<ContactBase> items;

    public LoadItemsAction(BaseExportFragment<ContactBase> owner, List<ContactBase> items) {
        super(1);
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {
        owner.getViewModel().items.addAll(items);
        BaseExporterViewModel<ContactBase> viewModel = owner.getViewModel();
        ProgressState state = owner.sharedViewModel.getValue();
        MessageExporter.ExporterFactory<ContactBase> source = owner.getViewModel().getSource();
        // getOrDefault gives null when this source has no saved choice, which triggers the
        // first-format fallback. An empty formats array would then throw.
        var selected = (MessageExporter.ExportFormat) state.selectedFormats.getOrDefault(source, null);
        // fall back to the first format when none was chosen before
        viewModel.selectFormat(selected == null ? source.getFormats()[0] : selected);
        return Unit.INSTANCE;
    }
}
