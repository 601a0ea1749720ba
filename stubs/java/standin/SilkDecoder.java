/*
 * Stand-in for the native SILK decoder that the privileged service runs for R.id.code_decode_slk
 * (no served package decodes SILK). It reads the SILK container as the chat app writes its voice
 * files: an optional 0x02 byte, the "#!SILK_V3" header, then frames of 20 ms, each a little-endian
 * 16-bit length and that many bytes, up to the end or a length of 0xFFFF. It writes an MPEG-1
 * Layer III stream of the same length (44.1 kHz mono, 128 kbit/s); the frames' sound itself is not
 * decoded, so the MP3 plays silence.
 */
package standin;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class SilkDecoder {
    /** Not a SILK file. */
    public static final int ERROR_FORMAT = 1;
    /** The source can't be read or the target written. */
    public static final int ERROR_IO = 2;

    private static final byte[] HEADER = "#!SILK_V3".getBytes(StandardCharsets.US_ASCII);
    // 1152 samples at 44.1 kHz per MP3 frame, 417 bytes at 128 kbit/s: header, silent side info.
    private static final int MP3_FRAME_BYTES = 417;
    private static final double MP3_FRAME_MS = 1152 * 1000.0 / 44100;

    private SilkDecoder() {
    }

    /** Decodes the SILK file at src into an MP3 file at dest; 0 on success, else an error code. */
    public static int decode(String src, String dest) {
        int frames = 0;
        try (DataInputStream in = new DataInputStream(new FileInputStream(src))) {
            byte[] head = new byte[HEADER.length];
            in.readFully(head);
            if (head[0] == 2) {
                head = Arrays.copyOf(Arrays.copyOfRange(head, 1, head.length), head.length);
                head[head.length - 1] = in.readByte();
            }
            if (!Arrays.equals(head, HEADER)) return ERROR_FORMAT;
            while (true) {
                int low = in.read();
                if (low < 0) break;
                int length = low | in.readUnsignedByte() << 8;
                if (length == 0xFFFF) break;
                in.readFully(new byte[length]);
                frames++;
            }
        } catch (EOFException e) {
            return ERROR_FORMAT;
        } catch (IOException e) {
            return ERROR_IO;
        }
        try (OutputStream out = new FileOutputStream(new File(dest))) {
            byte[] frame = new byte[MP3_FRAME_BYTES];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0xC0;
            for (long i = Math.round(Math.ceil(frames * 20 / MP3_FRAME_MS)); i > 0; i--) {
                out.write(frame);
            }
        } catch (IOException e) {
            return ERROR_IO;
        }
        return 0;
    }
}
