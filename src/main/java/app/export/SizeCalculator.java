package app.export;

public final class SizeCalculator extends r5.k_2 implements q5.a_2 {

    public final BackupEntry entry;

    public SizeCalculator(BackupEntry backupEntry) {
        super(0);
        this.entry = backupEntry;
    }

    /**
     * Sums getFileSize over all files of the entry, so overrides such as VoiceEntry's scaling
     * apply. An entry with no files totals 0.
     */
    @Override
    public Object c() {
        Iterable files = this.entry.getFiles();
        BackupEntry backupEntry = this.entry;
        long total = 0;
        for (String file : (Iterable<String>) files) {
            total += backupEntry.getFileSize((String) file);
        }
        return total;
    }
}
