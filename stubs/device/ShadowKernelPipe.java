/*
 * Stand-in for the phone's kernel pipes: Robolectric gives ParcelFileDescriptor.createPipe() a
 * plain file, whose reader sees the end of the data as soon as it has read what the writer wrote
 * so far, while a pipe's reader waits for the writer to close. A Robolectric shadow (named in
 * src/test/resources/robolectric.properties) that makes the pipe a named pipe of this machine's
 * kernel (mkfifo), as the .wbk importer's openFile() hands one out.
 */
package device;

import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.IOException;
import java.util.UUID;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

@Implements(ParcelFileDescriptor.class)
public class ShadowKernelPipe extends ShadowParcelFileDescriptor {

    @Implementation
    protected static ParcelFileDescriptor[] createPipe() throws IOException {
        File fifo = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("pipes").toFile(), UUID.randomUUID().toString());
        try {
            if (new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() != 0) throw new IOException("mkfifo " + fifo);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // The write end is opened read-write, which waits for no reader; the read end then finds
        // its writer, and reads to the end once the write end is closed.
        ParcelFileDescriptor write = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_WRITE);
        ParcelFileDescriptor read = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY);
        fifo.delete();
        return new ParcelFileDescriptor[] {read, write};
    }
}
