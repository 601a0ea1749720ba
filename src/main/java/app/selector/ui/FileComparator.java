package app.selector.ui;

import app.environment.RemoteFile;

import java.util.Comparator;

/**
 * Orders files: directories first, then entries the filter accepts, then by name.
 */
public final class FileComparator implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        FileSelectorDialog.FileSelectorViewModel fileSelectorViewModel = this.model;
        RemoteFile remoteFile = (RemoteFile) object;
        RemoteFile remoteFile2 = (RemoteFile) object2;
        // Negating Boolean.compare puts true first, so a directory sorts before a file.
        int n2 = -Boolean.compare(remoteFile.directory, remoteFile2.directory);
        int n = n2;
        if (n2 == 0) {
            n2 = -Boolean.compare(((Boolean) fileSelectorViewModel.fileFilter.invoke(remoteFile)).booleanValue(),
                    ((Boolean) fileSelectorViewModel.fileFilter.invoke(remoteFile2)).booleanValue());
            n = n2;
            if (n2 == 0) {
                // String.compareTo is case-sensitive, so "B" sorts before "a".
                n = remoteFile.name.compareTo(remoteFile2.name);
            }
        }
        return n;
    }

    public final FileSelectorDialog.FileSelectorViewModel model;

    public FileComparator(FileSelectorDialog.FileSelectorViewModel model) {
        this.model = model;
    }
}
