/*
 * Defines the fixed set of resource kinds the export code works with. Each kind is a singleton
 * option with a numeric type id, a label resource and a name key. allTypes builds an array of all
 * five singletons on first access.
 */
package app.export;

import app.option.ItemDecoration;
import app.option.OptionBase;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import top.lanmetor.webackup.R;

public abstract class DataType extends OptionBase {
    /**
     * Array order is image, avatar, video, file, voice; it is built once, on the first value read.
     */
    public static final Lazy<DataType[]> allTypes;
    /**
     * Same decoration for every type, since the constructor always sets the default one.
     */
    public final ItemDecoration layout;
    public final String nameKey;
    /**
     * Key in ResourceOccupation maps; the five types use 1, 2, 3, 5 and 7, so the ids are not
     * contiguous.
     */
    public final int typeId;

    static {
        AllTypes initializer = AllTypes.INSTANCE;
        allTypes = LazyKt.lazy(initializer);
    }

    public static final class AllTypes extends Lambda<DataType[]> implements Function0<DataType[]> {
        public static final AllTypes INSTANCE = new AllTypes();

        public AllTypes() {
            super(0);
        }

        @Override
        public final DataType[] invoke() {
            return new DataType[]{ImageType.INSTANCE, AvatarType.INSTANCE, VideoType.INSTANCE, FileType.INSTANCE, VoiceType.INSTANCE};
        }
    }

    public DataType(int typeId, int labelTextRes, String nameKey) {
        super(labelTextRes);
        this.typeId = typeId;
        this.nameKey = nameKey;
        this.layout = ItemDecoration.Default.INSTANCE;
    }

    public static final class ImageType extends DataType {
        public static final ImageType INSTANCE = new ImageType();

        public ImageType() {
            super(1, R.string.image, "image");
        }
    }

    public static final class AvatarType extends DataType {
        public static final AvatarType INSTANCE = new AvatarType();

        public AvatarType() {
            // Unlike the other types it passes -1 as label; ZipExporter.supportedTypes leaves it
            // out and ResourceOccupation.removeEmptyEntries drops its entry.
            super(2, -1, "avatar");
        }
    }

    public static final class VideoType extends DataType {
        public static final VideoType INSTANCE = new VideoType();

        public VideoType() {
            super(3, R.string.video, "video");
        }
    }

    public static final class FileType extends DataType {
        public static final FileType INSTANCE = new FileType();

        public FileType() {
            super(5, R.string.file, "file");
        }
    }

    public static final class VoiceType extends DataType {
        public static final VoiceType INSTANCE = new VoiceType();

        public VoiceType() {
            super(7, R.string.voice, "voice");
        }
    }
}
