package support;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A thread that copies a stream into another, such as a zip entry into the write end of a pipe,
 * and closes both when done, so that the reader sees the end of the data.
 */
public final class StreamPump extends Thread {
    private final InputStream in;
    private final OutputStream out;

    public StreamPump(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    @Override
    public void run() {
        try (InputStream source = in; OutputStream sink = out) {
            // An entry the archive lacks (a chat with no avatar) gives no stream: the reader sees none.
            if (source == null) return;
            byte[] buffer = new byte[8192];
            for (int read; (read = source.read(buffer)) >= 0; ) {
                sink.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // The reader closed its end early; nothing is left to copy to.
        }
    }
}
