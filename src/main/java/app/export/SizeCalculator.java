/*
 * Computes an entry's total size when BackupEntry's lazySize is first read, summing getFileSize
 * over getFiles(); an empty set gives 0.
 */
package app.export;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SizeCalculator extends Lambda implements Function0 {

    public final BackupEntry entry;

    public SizeCalculator(BackupEntry entry) {
        super(0);
        this.entry = entry;
    }

    @Override
    public Object invoke() {
        Iterable files = this.entry.getFiles();
        BackupEntry backupEntry = this.entry;
        long total = 0;
        for (String file : (Iterable<String>) files) {
            // Calls through the entry, so a subclass override such as VoiceEntry's tenfold
            // estimate applies.
            total += backupEntry.getFileSize((String) file);
        }
        return total;
    }
}
