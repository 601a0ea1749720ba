package app.export;

import q8.h1_2;
import q8.n0_2;
import q8.w0_2;

/**
 * Exported message record. Equality, hashing and toString use only the five numeric fields.
 */
@n8.g_2
public final class ExportableMessage {
    public static final Companion Companion = new Companion();

    /**
     * The Unique identifier of this message.
     */
    public final int messageId;

    /**
     * The Type id.
     */
    public final int type;

    /**
     * The Mime type id.
     */
    public final int mimeType;
    /**
     * The Failed flag.
     */
    public final int failed;

    /**
     * The Timestamp of this message.
     */
    public final long timestamp;

    /**
     * The Content of this message.
     */
    public String content;

    /**
     * The Title of this message.
     */
    public String title;

    /**
     * The Sender of this message.
     */
    public String sender;

    /**
     * The Target thread name.
     */
    public String threadName;

    /**
     * The Subject of this message.
     */
    public String subject;

    /**
     * The Description of this message(used together with {@link #subject}).
     */
    public String description;

    /**
     * The Recipient of this message.
     */
    public String recipient;

    /**
     * The Uri of this message.
     */
    public String uri;

    /**
     * Instantiates a new Exportable message.
     *
     * @param messageId the id
     * @param type      the type id
     * @param mimeType  the mime type id
     * @param failed    the failed flag
     * @param timestamp the timestamp
     */
    public ExportableMessage(int messageId, int type, int mimeType, int failed, long timestamp) {
        this.messageId = messageId;
        this.type = type;
        this.mimeType = mimeType;
        this.failed = failed;
        this.timestamp = timestamp;
    }

    /**
     * Used by the serializer; {@code seen} marks which fields were present.
     */
    public ExportableMessage(int seen, int messageId, int type, int mimeType, int failed, long timestamp,
            String content, String title, String sender, String threadName, String subject,
            String description, String recipient, String uri) {
        // Bit 0x1 is messageId and bit 0x10 is timestamp (17 == 0x11). A stream missing either one
        // goes to a5.k_2.O0, and the constructor never completes.
        if (17 != (seen & 0x11)) {
            a5.k_2.O0(seen, 17, ExportableMessageSerializer.descriptor);
            throw null;
        }
        this.messageId = messageId;
        // Absent optional fields get the same defaults the encoder skips: type 1, mimeType 0,
        // failed 0, strings null. Changing a default here without changing e() makes omitted
        // values decode differently.
        this.type = (seen & 2) == 0 ? 1 : type;
        this.mimeType = (seen & 4) == 0 ? 0 : mimeType;
        this.failed = (seen & 8) == 0 ? 0 : failed;
        this.timestamp = timestamp;
        this.content = (seen & 0x20) == 0 ? null : content;
        this.title = (seen & 0x40) == 0 ? null : title;
        this.sender = (seen & 0x80) == 0 ? null : sender;
        this.threadName = (seen & 0x100) == 0 ? null : threadName;
        this.subject = (seen & 0x200) == 0 ? null : subject;
        this.description = (seen & 0x400) == 0 ? null : description;
        this.recipient = (seen & 0x800) == 0 ? null : recipient;
        this.uri = (seen & 0x1000) == 0 ? null : uri;
    }

    @Override
    public String toString() {
        return String.valueOf(new StringBuilder()
                .append("ExportableMessage(id=").append(messageId)
                .append(", type=").append(type)
                .append(", mime=").append(mimeType)
                .append(", failed=").append(failed)
                .append(", timestamp=").append(timestamp).append(')'));
    }

    /**
     * The mutable string fields are left out, so changing content does not change equality or the
     * hash.
     */
    @Override
    public int hashCode() {
        int result = messageId;
        result = 31 * result + type;
        result = 31 * result + mimeType;
        result = 31 * result + failed;
        // Folds the 64-bit timestamp into an int by XOR of its high and low halves, the same as
        // Long.hashCode.
        result = 31 * result + (int) (timestamp ^ timestamp >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExportableMessage)) return false;
        
        ExportableMessage that = (ExportableMessage) other;
        if (messageId != that.messageId) return false;
        if (type != that.type) return false;
        if (mimeType != that.mimeType) return false;
        if (failed != that.failed) return false;
        return timestamp == that.timestamp;
    }

    public static final class Companion {
        public n8.b_2<ExportableMessage> serializer() {
            return ExportableMessageSerializer.INSTANCE;
        }
    }

    /**
     * Element indices, the seen bits (index i sets 1 << i) and the defaults in the decoding
     * constructor must stay in step.
     */
    public static final class ExportableMessageSerializer implements q8.x_2 {
        public static final ExportableMessageSerializer INSTANCE = new ExportableMessageSerializer();
        public static final w0_2 descriptor;

        static {
            // The order of the k calls fixes indices 0..12, which d(), e() and b() all rely on. 13
            // is the element count. The flag is false only for "i" and "ts", the two fields the
            // constructor requires.
            w0_2 serialDescriptor = new w0_2("top.example.webackup.impl.export.ExportableMessage", INSTANCE, 13);
            serialDescriptor.k("i", false);
            serialDescriptor.k("t", true);
            serialDescriptor.k("m", true);
            serialDescriptor.k("f", true);
            serialDescriptor.k("ts", false);
            serialDescriptor.k("c", true);
            serialDescriptor.k("tt", true);
            serialDescriptor.k("sa", true);
            serialDescriptor.k("tn", true);
            serialDescriptor.k("s", true);
            serialDescriptor.k("d", true);
            serialDescriptor.k("r", true);
            serialDescriptor.k("u", true);
            descriptor = serialDescriptor;
        }

        @Override
        public Object d(p8.c valueReader) {
            p8.a_2 valueDecoder = valueReader.a(descriptor);
            valueDecoder.A();

            // These zeros are placeholders only. The constructor replaces unseen fields, so an
            // unseen type becomes 1, not 0.
            int messageId = 0;
            long timestamp = 0;
            int type = 0;
            int mimeType = 0;
            int failed = 0;
            int seen = 0;
            Object content = null;
            Object title = null;
            Object sender = null;
            Object threadName = null;
            Object subject = null;
            Object description = null;
            Object recipient = null;
            Object uri = null;

            // Loops until c0 returns -1. Each decoded element sets its bit in seen; for example,
            // timestamp at index 4 sets 16.
            int decoding = 1;
            while (decoding != 0) {
                
                int index = valueDecoder.c0(descriptor);
                switch (index) {
                    case -1:
                        decoding = 0;
                        break;
                    case 0:
                        messageId = valueDecoder.k(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        type = valueDecoder.k(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        mimeType = valueDecoder.k(descriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        failed = valueDecoder.k(descriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        timestamp = valueDecoder.p0(descriptor, 4);
                        seen |= 16;
                        break;
                    case 5:
                        content = valueDecoder.j(descriptor, 5, h1_2.a, content);
                        seen |= 32;
                        break;
                    case 6:
                        title = valueDecoder.j(descriptor, 6, h1_2.a, title);
                        seen |= 64;
                        break;
                    case 7:
                        sender = valueDecoder.j(descriptor, 7, h1_2.a, sender);
                        seen |= 128;
                        break;
                    case 8:
                        threadName = valueDecoder.j(descriptor, 8, h1_2.a, threadName);
                        seen |= 256;
                        break;
                    case 9:
                        subject = valueDecoder.j(descriptor, 9, h1_2.a, subject);
                        seen |= 512;
                        break;
                    case 10:
                        description = valueDecoder.j(descriptor, 10, h1_2.a, description);
                        seen |= 1024;
                        break;
                    case 11:
                        recipient = valueDecoder.j(descriptor, 11, h1_2.a, recipient);
                        seen |= 2048;
                        break;
                    case 12:
                        uri = valueDecoder.j(descriptor, 12, h1_2.a, uri);
                        seen |= 4096;
                        break;
                    // Any index outside the 13 descriptor elements stops decoding with n8.j_2.
                    default:
                        throw new n8.j_2(index);
                }
            }
            valueDecoder.e0(descriptor);
            // seen is passed on so the constructor can enforce the required fields and apply
            // defaults.
            return new ExportableMessage(seen, messageId, type, mimeType, failed, timestamp, (String) content, (String) title, (String) sender, (String) threadName, (String) subject, (String) description, (String) recipient, (String) uri);
        }

        @Override
        public void e(p8.d_2 valueCoder, Object obj) {
            ExportableMessage exportableMessage = (ExportableMessage) obj;
            w0_2 serialDescriptor = descriptor;
            p8.b_2 valueEncoder = valueCoder.a_6(serialDescriptor);
            valueEncoder.i0(0, exportableMessage.messageId, serialDescriptor);
            // The default for type is 1, so a type of 0 is still written and reads back as 0.
            if (valueEncoder.m0() || exportableMessage.type != 1) {
                valueEncoder.i0(1, exportableMessage.type, serialDescriptor);
            }
            if (valueEncoder.m0() || exportableMessage.mimeType != 0) {
                valueEncoder.i0(2, exportableMessage.mimeType, serialDescriptor);
            }
            if (valueEncoder.m0() || exportableMessage.failed != 0) {
                valueEncoder.i0(3, exportableMessage.failed, serialDescriptor);
            }
            valueEncoder.y(serialDescriptor, 4, exportableMessage.timestamp);
            if (valueEncoder.m0() || exportableMessage.content != null) {
                valueEncoder.D(serialDescriptor, 5, h1_2.a, exportableMessage.content);
            }
            if (valueEncoder.m0() || exportableMessage.title != null) {
                valueEncoder.D(serialDescriptor, 6, h1_2.a, exportableMessage.title);
            }
            if (valueEncoder.m0() || exportableMessage.sender != null) {
                valueEncoder.D(serialDescriptor, 7, h1_2.a, exportableMessage.sender);
            }
            if (valueEncoder.m0() || exportableMessage.threadName != null) {
                valueEncoder.D(serialDescriptor, 8, h1_2.a, exportableMessage.threadName);
            }
            if (valueEncoder.m0() || exportableMessage.subject != null) {
                valueEncoder.D(serialDescriptor, 9, h1_2.a, exportableMessage.subject);
            }
            if (valueEncoder.m0() || exportableMessage.description != null) {
                valueEncoder.D(serialDescriptor, 10, h1_2.a, exportableMessage.description);
            }
            if (valueEncoder.m0() || exportableMessage.recipient != null) {
                valueEncoder.D(serialDescriptor, 11, h1_2.a, exportableMessage.recipient);
            }
            if (valueEncoder.m0() || exportableMessage.uri != null) {
                valueEncoder.D(serialDescriptor, 12, h1_2.a, exportableMessage.uri);
            }
            valueEncoder.v();
        }

        @Override
        public void c() {
        }

        /**
         * One serializer per element, in index order: the four ints share q8.e0_2.a, timestamp
         * uses n0_2.a, and the eight strings each use a5.k_2.X(h1_2.a). This must match the
         * descriptor order.
         */
        @Override
        public n8.b_2<?>[] b() {

            return new n8.b_2[]{q8.e0_2.a, q8.e0_2.a, q8.e0_2.a, q8.e0_2.a, n0_2.a, a5.k_2.X(h1_2.a), a5.k_2.X(h1_2.a), a5.k_2.X(h1_2.a), a5.k_2.X(h1_2.a), a5.k_2.X(h1_2.a), a5.k_2.X(h1_2.a), a5.k_2.X(h1_2.a), a5.k_2.X(h1_2.a)};
        }

        @Override
        public o8.e_2 a() {
            return descriptor;
        }
    }
}
