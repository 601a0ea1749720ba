/*
 * Writes chat resources into a zip on the caller's stream. It reports the total from
 * countResources, then lets writeEntries fill the zip, and closes the zip whether or not writing
 * fails. It covers image, video, voice and file resources but not avatars. It is sequential and
 * converts voice, but keeps no original file names and adds no thumbnails.
 */
package app.export;

import kotlinx.coroutines.CoroutineScope;
import app.model.Chat;
import kotlin.io.CloseableKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

public final class ZipExporter extends ResourceExporter {
    public final boolean sequential;
    public final boolean convertVoice;
    public final DataType[] types;

    public ZipExporter() {
        super(MessageExporter.ExportFormat.ResourceFormat.INSTANCE);
        this.convertVoice = true;
        // Shares the static array rather than copying it, so a change to one's elements shows in
        // the other.
        this.types = supportedTypes;
        this.sequential = true;
    }

    @Override
    public final DataType[] getResourceTypes() {
        return this.types;
    }

    @Override
    public final boolean isSequential() {
        return this.sequential;
    }

    @Override
    public final boolean convertsVoice() {
        return this.convertVoice;
    }

    @Override
    public final boolean keepsFileNames() {
        return false;
    }

    @Override
    public final boolean includesThumbnails() {
        return false;
    }

    @Override
    public final String getDirectoryName(Chat chat) {
        // The chat's name with its id in parentheses; for id 42 the suffix is "(42)".
        return chat.getName() + '(' + chat.getId() + ')';
    }

    @Override
    public final Object exportTo(OutputStream outputStream, MessageExporter.ExportListener exportListener, CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // The total is reported before any entry is written, so the listener has it up front.
        exportListener.onTotal(countResources());
        ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
        try {
            writeEntries(zipOutputStream, exportListener, coroutineScope);
        } catch (Throwable th) {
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

    /**
     * Avatars are left out, unlike DataType.allTypes, which lists all five types.
     */
    public static final DataType[] supportedTypes = {DataType.ImageType.INSTANCE, DataType.VideoType.INSTANCE, DataType.VoiceType.INSTANCE, DataType.FileType.INSTANCE};
}
