/*
 * Turns one chat message into a compact structured record for export and reads it back. The record
 * has two required primitives, three optional int flags and eight optional strings.
 * ExportableMessageSerializer writes each element under a short serial name, leaving out optional
 * elements that hold their default. It decodes elements in any order, recording which ones arrived
 * in a bit mask. The bit-mask constructor then checks the required bits and fills the defaults, so
 * the encoder's skip rules and the constructor's defaults must stay in step. Equality, hashing and
 * printing use only the five primitive fields.
 */
package app.export;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class ExportableMessage {
    /**
     * Formats find the serializer through Companion.serializer(), which always returns the single
     * ExportableMessageSerializer instance.
     */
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
     * 1 when the account sent this message, else 0.
     */
    public final int sent;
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
     * @param sent      the sent flag
     * @param failed    the failed flag
     * @param timestamp the timestamp
     */
    public ExportableMessage(int messageId, int type, int sent, int failed, long timestamp) {
        // Only the five primitives are set here; the eight strings stay null until they are
        // assigned directly, since they are public and mutable.
        this.messageId = messageId;
        this.type = type;
        this.sent = sent;
        this.failed = failed;
        this.timestamp = timestamp;
    }

    /**
     * Used by the serializer; {@code seen} marks which fields were present.
     */
    public ExportableMessage(int seen, int messageId, int type, int sent, int failed, long timestamp,
            String content, String title, String sender, String threadName, String subject,
            String description, String recipient, String uri) {
        // Bit 0x1 is messageId and bit 0x10 is timestamp (17 == 0x11). A stream missing either one
        // throws MissingFieldException, and the constructor never completes.
        if (17 != (seen & 0x11)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 17, ExportableMessageSerializer.descriptor);
            // Java cannot see that throwMissingFieldException never returns, so throw null ends
            // this path explicitly.
            throw null;
        }
        this.messageId = messageId;
        // Absent optional fields get the same defaults the encoder skips: type 1, sent 0,
        // failed 0, strings null. Changing a default here without changing serialize() makes omitted
        // values decode differently.
        this.type = (seen & 2) == 0 ? 1 : type;
        this.sent = (seen & 4) == 0 ? 0 : sent;
        this.failed = (seen & 8) == 0 ? 0 : failed;
        this.timestamp = timestamp;
        // For example, seen 0x31 keeps the decoded content, while seen 0x11 stores null whatever
        // the content argument holds.
        this.content = (seen & 0x20) == 0 ? null : content;
        this.title = (seen & 0x40) == 0 ? null : title;
        this.sender = (seen & 0x80) == 0 ? null : sender;
        this.threadName = (seen & 0x100) == 0 ? null : threadName;
        this.subject = (seen & 0x200) == 0 ? null : subject;
        this.description = (seen & 0x400) == 0 ? null : description;
        this.recipient = (seen & 0x800) == 0 ? null : recipient;
        this.uri = (seen & 0x1000) == 0 ? null : uri;
    }

    /**
     * Prints only the five primitive fields, so message text and names never appear in the output.
     */
    @Override
    public String toString() {
        return String.valueOf(new StringBuilder()
                .append("ExportableMessage(id=").append(messageId)
                .append(", type=").append(type)
                .append(", mime=").append(sent)
                .append(", failed=").append(failed)
                .append(", timestamp=").append(timestamp).append(')'));
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, with the usual multiplier of 31; the
        // mutable strings are left out, so changing them never changes the hash.
        int result = messageId;
        result = 31 * result + type;
        result = 31 * result + sent;
        result = 31 * result + failed;
        // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half, the
        // same result as Long.hashCode. Example: messageId 5, type 1 and everything else 0 gives
        // 156*31*31*31 = 4647396.
        result = 31 * result + (int) (timestamp ^ timestamp >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null. Two messages that differ only in content, sender or any
        // other string compare equal.
        if (!(other instanceof ExportableMessage)) return false;
        
        ExportableMessage that = (ExportableMessage) other;
        if (messageId != that.messageId) return false;
        if (type != that.type) return false;
        if (sent != that.sent) return false;
        if (failed != that.failed) return false;
        return timestamp == that.timestamp;
    }

    public static final class Companion {
        public KSerializer<ExportableMessage> serializer() {
            return ExportableMessageSerializer.INSTANCE;
        }
    }

    /**
     * A stateless singleton; the descriptor is built once in the static block and shared by
     * serialize, deserialize and getDescriptor.
     */
    public static final class ExportableMessageSerializer implements GeneratedSerializer {
        public static final ExportableMessageSerializer INSTANCE = new ExportableMessageSerializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The order of the addElement calls fixes indices 0..12, which the (de)serializer relies on. 13
            // is the element count. The flag is false only for "i" and "ts", the two fields the
            // constructor requires.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("top.example.webackup.impl.export.ExportableMessage", INSTANCE, 13);
            // These short names are what the encoded output carries, for example "i" for messageId
            // and "ts" for timestamp, so renaming one means previously encoded data no longer maps
            // to that field.
            serialDescriptor.addElement("i", false);
            serialDescriptor.addElement("t", true);
            serialDescriptor.addElement("m", true);
            serialDescriptor.addElement("f", true);
            serialDescriptor.addElement("ts", false);
            serialDescriptor.addElement("c", true);
            serialDescriptor.addElement("tt", true);
            serialDescriptor.addElement("sa", true);
            serialDescriptor.addElement("tn", true);
            serialDescriptor.addElement("s", true);
            serialDescriptor.addElement("d", true);
            serialDescriptor.addElement("r", true);
            serialDescriptor.addElement("u", true);
            descriptor = serialDescriptor;
        }

        @Override
        public Object deserialize(Decoder decoder) {
            CompositeDecoder valueDecoder = decoder.beginStructure(descriptor);
            valueDecoder.decodeSequentially();

            // Starting values never reach the object. Absent required fields make the constructor
            // throw, and absent optional ones are replaced by its defaults according to seen.
            int messageId = 0;
            long timestamp = 0;
            int type = 0;
            int sent = 0;
            int failed = 0;
            int seen = 0;
            // Strings are held as Object because decodeNullableSerializableElement returns Object
            // here; they are cast back when the message is built.
            Object content = null;
            Object title = null;
            Object sender = null;
            Object threadName = null;
            Object subject = null;
            Object description = null;
            Object recipient = null;
            Object uri = null;

            // Loops until decodeElementIndex returns -1. Each decoded element sets its bit in seen; for example,
            // timestamp at index 4 sets 16.
            int decoding = 1;
            while (decoding != 0) {
                
                int index = valueDecoder.decodeElementIndex(descriptor);
                // An element that appears twice is decoded again. The later value overwrites the
                // earlier one, and its bit simply stays set.
                switch (index) {
                    case -1:
                        decoding = 0;
                        break;
                    case 0:
                        messageId = valueDecoder.decodeIntElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        type = valueDecoder.decodeIntElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        sent = valueDecoder.decodeIntElement(descriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        failed = valueDecoder.decodeIntElement(descriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        timestamp = valueDecoder.decodeLongElement(descriptor, 4);
                        seen |= 16;
                        break;
                    case 5:
                        // The current value is passed as the previous value. An element present
                        // but null sets the bit and stores null, so it ends up the same as an
                        // absent string.
                        content = valueDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, content);
                        seen |= 32;
                        break;
                    case 6:
                        title = valueDecoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, title);
                        seen |= 64;
                        break;
                    case 7:
                        sender = valueDecoder.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, sender);
                        seen |= 128;
                        break;
                    case 8:
                        threadName = valueDecoder.decodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, threadName);
                        seen |= 256;
                        break;
                    case 9:
                        subject = valueDecoder.decodeNullableSerializableElement(descriptor, 9, StringSerializer.INSTANCE, subject);
                        seen |= 512;
                        break;
                    case 10:
                        description = valueDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, description);
                        seen |= 1024;
                        break;
                    case 11:
                        recipient = valueDecoder.decodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, recipient);
                        seen |= 2048;
                        break;
                    case 12:
                        uri = valueDecoder.decodeNullableSerializableElement(descriptor, 12, StringSerializer.INSTANCE, uri);
                        seen |= 4096;
                        break;
                    // Any index outside the 13 descriptor elements stops decoding with UnknownFieldException.
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // The structure is closed before the message is built, so a missing required field is
            // reported only after the whole structure has been read.
            valueDecoder.endStructure(descriptor);
            // seen is passed through for the required-bit check and defaults. For example, a
            // record with only "i" and "ts" gives seen 0x11 and a message with type 1, sent 0,
            // failed 0 and null strings.
            return new ExportableMessage(seen, messageId, type, sent, failed, timestamp, (String) content, (String) title, (String) sender, (String) threadName, (String) subject, (String) description, (String) recipient, (String) uri);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            ExportableMessage exportableMessage = (ExportableMessage) value;
            PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder valueEncoder = encoder.beginStructure(serialDescriptor);
            // messageId and timestamp are always written, matching their non-optional flags in the
            // descriptor.
            valueEncoder.encodeIntElement(serialDescriptor, 0, exportableMessage.messageId);
            // An optional element is skipped when it holds its default unless the format asks for
            // defaults. The defaults are type 1, sent and failed 0, and strings null. They mirror
            // the bit-mask constructor, so a skipped value decodes back unchanged; for example,
            // type 1 is omitted and restored as 1.
            if (valueEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || exportableMessage.type != 1) {
                valueEncoder.encodeIntElement(serialDescriptor, 1, exportableMessage.type);
            }
            if (valueEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || exportableMessage.sent != 0) {
                valueEncoder.encodeIntElement(serialDescriptor, 2, exportableMessage.sent);
            }
            if (valueEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || exportableMessage.failed != 0) {
                valueEncoder.encodeIntElement(serialDescriptor, 3, exportableMessage.failed);
            }
            valueEncoder.encodeLongElement(serialDescriptor, 4, exportableMessage.timestamp);
            // Strings go through the nullable String serializer, so a null is written only when
            // the format encodes defaults.
            if (valueEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || exportableMessage.content != null) {
                valueEncoder.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, exportableMessage.content);
            }
            if (valueEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || exportableMessage.title != null) {
                valueEncoder.encodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, exportableMessage.title);
            }
            if (valueEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || exportableMessage.sender != null) {
                valueEncoder.encodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, exportableMessage.sender);
            }
            if (valueEncoder.shouldEncodeElementDefault(serialDescriptor, 8) || exportableMessage.threadName != null) {
                valueEncoder.encodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, exportableMessage.threadName);
            }
            if (valueEncoder.shouldEncodeElementDefault(serialDescriptor, 9) || exportableMessage.subject != null) {
                valueEncoder.encodeNullableSerializableElement(serialDescriptor, 9, StringSerializer.INSTANCE, exportableMessage.subject);
            }
            if (valueEncoder.shouldEncodeElementDefault(serialDescriptor, 10) || exportableMessage.description != null) {
                valueEncoder.encodeNullableSerializableElement(serialDescriptor, 10, StringSerializer.INSTANCE, exportableMessage.description);
            }
            if (valueEncoder.shouldEncodeElementDefault(serialDescriptor, 11) || exportableMessage.recipient != null) {
                valueEncoder.encodeNullableSerializableElement(serialDescriptor, 11, StringSerializer.INSTANCE, exportableMessage.recipient);
            }
            if (valueEncoder.shouldEncodeElementDefault(serialDescriptor, 12) || exportableMessage.uri != null) {
                valueEncoder.encodeNullableSerializableElement(serialDescriptor, 12, StringSerializer.INSTANCE, exportableMessage.uri);
            }
            valueEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so the array is empty.
            return new KSerializer[0];
        }

        /**
         * One serializer per element, in index order: the four ints, the long timestamp and the
         * eight nullable strings. This must match the
         * descriptor order.
         */
        @Override
        public KSerializer<?>[] childSerializers() {

            return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, LongSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            // The same static descriptor passed to every encode and decode call above.
            return descriptor;
        }
    }
}
