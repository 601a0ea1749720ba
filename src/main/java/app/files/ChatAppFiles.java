package app.files;

import android.os.ParcelFileDescriptor;

import app.environment.ProviderServiceManager;

import java.io.IOException;

/**
 * The chat app's files, which only the privileged service may read.
 */
public final class ChatAppFiles {

    private ChatAppFiles() {
    }

    public static ParcelFileDescriptor.AutoCloseInputStream openFile(String path) {
        return ProviderServiceManager.openFile(path);
    }

    public static boolean fileExists(String path) {
        try (ParcelFileDescriptor.AutoCloseInputStream ignored = openFile(path)) {
            return true;
        } catch (IllegalArgumentException | IOException e) {
            // The service answers a missing file with IllegalArgumentException.
            return false;
        }
    }

    /** The file's size in bytes; throws IllegalArgumentException for a missing file. */
    public static long fileSize(String path) {
        try (ParcelFileDescriptor.AutoCloseInputStream input = openFile(path)) {
            return input.getChannel().size();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
