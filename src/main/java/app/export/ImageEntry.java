package app.export;

import app.ui.DateUtils;

import java.util.Set;

public final class ImageEntry extends BackupEntry {

    public final f5.k_2<Set<String>> lazyFiles;

    @Override
    public Set<String> getFiles() {
        return lazyFiles.getValue();
    }

    public final DataType.ImageType type = DataType.ImageType.INSTANCE;

    @Override
    public DataType getType() {
        return type;
    }

    /**
     * If the name fails both the ".jpg" and ".png" checks, hasExtension is false and time is
     * positive, the name becomes the formatted time plus ".jpg". Otherwise the base rule applies.
     */
    @Override
    public String getExportName(String name) {
        if (!f8.m.X0(name, ".jpg", false) && !f8.m.X0(name, ".png", false) && !this.hasExtension && this.time > 0) {
            return DateUtils.formatTimestamp(this.time) + ".jpg";
        }
        return super.getExportName(name);
    }

    public ImageEntry(String name, String md5, boolean thumb, long time, boolean hasExt) {
        super(time, name, hasExt);
        this.lazyFiles = new f5.k_2<>(new ImageFileLoader(md5, name, thumb));
    }
}
