package app.export;

import app.dispatch.CoroutineScope;
import app.model.Chat;
import app.types.CloseUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import text.ViewUtils;

import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

/**
 * Writes the chats' resources of the supported types into one zip stream.
 */
public final class ZipExporter extends AbstractResourceExporter {
    public final boolean compressible;
    public final boolean multiVolume;
    public final DataType[] types;

    public ZipExporter() {
        super(MessageExporter.ExportFormat.ResourceFormat.INSTANCE);
        this.multiVolume = true;
        this.types = supportedTypes;
        this.compressible = true;
    }

    @Override
    public final DataType[] getResourceTypes() {
        return this.types;
    }

    @Override
    public final boolean isSequential() {
        return this.compressible;
    }

    @Override
    public final boolean isSelfSend() {
        return this.multiVolume;
    }

    @Override
    public final boolean isSingleFile() {
        return false;
    }

    @Override
    public final boolean isPreviewable() {
        return false;
    }

    @Override
    public final String getDirectoryName(Chat contact) {
        // The chat id in parentheses is passed as suffix; for id 42 the suffix is "(42)".
        return ViewUtils.appendSuffix(contact.getName(), androidx.activity.r_2.h('(').append(contact.getId()).append(')').toString());
    }

    @Override
    public final Object exportTo(OutputStream outputStream, MessageExporter.ExportListener exportListener, CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // The total is reported before any entry is written.
        exportListener.onTotal(countItems());
        ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
        try {
            writeResources(zipOutputStream, exportListener, coroutineScope);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // On failure the stream is closed with the original throwable, and that throwable
            // propagates. On success it is closed once with null.
            try {
                throw th;
            } finally {
                CloseUtils.closeQuietly(zipOutputStream, th);
            }
        }
        CloseUtils.closeQuietly(zipOutputStream, null);
        return Unit.INSTANCE;
    }

    @Override
    public final String getExtension() {
        return "zip";
    }

    public static final DataType[] supportedTypes = {DataType.ImageType.INSTANCE, DataType.VideoType.INSTANCE, DataType.VoiceType.INSTANCE, DataType.FileType.INSTANCE};
}
