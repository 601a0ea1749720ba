package app.export;

import kotlinx.coroutines.CoroutineScope;
import app.model.Chat;
import kotlin.io.CloseableKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

/**
 * Writes the chats' resources of the supported types into one zip stream.
 */
public final class ZipExporter extends ResourceExporter {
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
    public final boolean isIncoming() {
        return false;
    }

    @Override
    public final boolean isGroupChat() {
        return false;
    }

    @Override
    public final String getDirectoryName(Chat contact) {
        // The chat's name with its id in parentheses; for id 42 the suffix is "(42)".
        return contact.getName() + '(' + contact.getId() + ')';
    }

    @Override
    public final Object exportTo(OutputStream outputStream, MessageExporter.ExportListener exportListener, CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // The total is reported before any entry is written.
        exportListener.onTotal(countResources());
        ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
        try {
            writeEntries(zipOutputStream, exportListener, coroutineScope);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // On failure the stream is closed with the original throwable, and that throwable
            // propagates. On success it is closed once with null.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(zipOutputStream, th);
            }
        }
        CloseableKt.closeFinally(zipOutputStream, null);
        return Unit.INSTANCE;
    }

    @Override
    public final String getExtension() {
        return "zip";
    }

    public static final DataType[] supportedTypes = {DataType.ImageType.INSTANCE, DataType.VideoType.INSTANCE, DataType.VoiceType.INSTANCE, DataType.FileType.INSTANCE};
}
