/*
 * Backs up an image stored under an md5 key, plus an optional thumbnail; ImageFileLoader resolves
 * the files lazily.
 */
package app.export;

import app.ui.DateUtils;

import java.util.Set;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public final class ImageEntry extends BackupEntry {

    public final kotlin.Lazy<Set<String>> lazyFiles;

    @Override
    public Set<String> getFiles() {
        return lazyFiles.getValue();
    }

    public final DataType.ImageType type = DataType.ImageType.INSTANCE;

    @Override
    public DataType getType() {
        return type;
    }

    @Override
    public String getExportName(String name) {
        // Case-sensitive checks on the path passed in: a path without .jpg or .png, with no stored
        // extension and a positive time, exports as the formatted time plus ".jpg". Everything
        // else falls back to the base naming.
        if (!StringsKt.endsWith(name, ".jpg", false) && !StringsKt.endsWith(name, ".png", false) && !this.hasExtension && this.time > 0) {
            return DateUtils.formatTimestamp(this.time) + ".jpg";
        }
        return super.getExportName(name);
    }

    public ImageEntry(String name, String md5, boolean thumb, long time, boolean hasExt) {
        super(time, name, hasExt);
        this.lazyFiles = LazyKt.lazy(new ImageFileLoader(md5, name, thumb));
    }
}
