/*
 * Backs up one message's voice recording, found by VideoFileLoader's sibling MessageVoiceLoader
 * from the message id held in path. With convert set, each file is decoded through the provider
 * service into a temporary file, which is streamed into the zip and then deleted. Size estimates
 * and export names change to match the converted output.
 */
package app.export;

import android.os.RemoteException;
import app.environment.Environment;
import app.environment.ProviderServiceManager;
import app.files.ChatAppFiles;
import app.ui.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Set;
import kotlin.io.ConstantsKt;
import kotlin.LazyKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import java.util.zip.ZipOutputStream;

public final class VoiceEntry extends BackupEntry {

    public final boolean convert;
    public final kotlin.Lazy<Set<String>> lazyFiles;

    @Override
    public Set<String> getFiles() {
        return lazyFiles.getValue();
    }

    public final DataType.VoiceType type;

    @Override
    public DataType getType() {
        return type;
    }

    public VoiceEntry(String path, boolean convert, long time, boolean hasExt) {
        super(time, path, hasExt);
        this.convert = convert;
        // path doubles as the message id, which the loader hashes to find the recording.
        this.lazyFiles = LazyKt.lazy(new MessageVoiceLoader(path));
        this.type = DataType.VoiceType.INSTANCE;
    }

    @Override
    public long getFileSize(String file) {
        long size = ChatAppFiles.fileSize(file);
        // The size is only an estimate of the converted output: a 2000-byte recording counts as
        // 20000 bytes when converting.
        return convert ? size * 10 : size;
    }

    @Override
    public String getExportName(String name) {
        if (!convert) return super.getExportName(name);
        // For example, "msg_1.amr" exports as "msg_1.mp3".
        if (hasExtension) return FilesKt.getNameWithoutExtension(new File(name)) + ".mp3";
        // Without a stored extension the name is the formatted time plus ".mp3"; time is not
        // checked for being positive here.
        return DateUtils.formatTimestamp(time) + ".mp3";
    }

    @Override
    public void writeTo(String file, ZipOutputStream output) throws RemoteException, IOException {
        if (!convert) {
            super.writeTo(file, output);
            return;
        }
        // Temporary output lives in a per-type subdirectory of the temp dir, created on demand.
        File destDir = new File(Environment.getTempDir(), getType().nameKey);
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                throw new RuntimeException("failed to create temp voice output dir");
            }
        }
        // The temporary file is named after path, so two entries with the same path share it.
        File destFile = new File(destDir, path);
        if (!destFile.exists()) {
            if (!destFile.createNewFile()) {
                throw new RuntimeException("failed to create temp voice output file: " + path);
            }
        }
        try {
            // The decoder writes into the temporary file; a non-zero return is reported with its
            // code, and nothing is copied into the zip.
            int ret = ProviderServiceManager.callDecode(ProviderServiceManager.getService(), file, new File(destDir, path).getPath());
            if (ret != 0) {
                throw new RuntimeException("error decoding " + path + ": " + ret);
            } else {
                // Only a successful decode is copied; the stream is closed before the finally
                // block deletes the file.
                FileInputStream input = new FileInputStream(destFile);
                try {
                    ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(input, th);
                    throw th;
                }
                CloseableKt.closeFinally(input, null);
            }
        } finally {
            //noinspection ResultOfMethodCallIgnored
            destFile.delete();
        }
    }
}
