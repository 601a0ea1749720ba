/*
 * Callback that records an export result on the DetailFragment's view model: the file, the
 * exporter that produced it, and whether the export finished. FileOpenClickListener and
 * ShareFileClickListener read these fields later. The exported flag decides whether saving goes
 * straight to the document launcher.
 */
package app.clean;

import app.export.MessageExporter;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultCallback extends Lambda implements Function1 {

    public final DetailFragment owner;

    public final File file;

    public final MessageExporter<?> exporter;

    public final boolean isDone;

    public ResultCallback(DetailFragment owner, File file, MessageExporter<?> exporter, boolean done) {
        super(1);
        this.owner = owner;
        this.file = file;
        this.exporter = exporter;
        this.isDone = done;
    }

    @Override
    public final Object invoke(Object o) {
        owner.getViewModel().setExportFile(file);
        owner.getViewModel().exporter = exporter;
        owner.getViewModel().exported = isDone;
        return Unit.INSTANCE;
    }
}
