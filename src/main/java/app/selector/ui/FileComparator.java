/*
 * Orders RemoteFile entries for the file selector: directories first, then entries that the view
 * model's fileFilter accepts, then by name. Each Boolean.compare is negated, so true sorts before
 * false.
 */
package app.selector.ui;

import app.environment.RemoteFile;

import java.util.Comparator;

public final class FileComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        FileSelectorDialog.FileSelectorViewModel fileSelectorViewModel = this.viewModel;
        RemoteFile file = (RemoteFile) first;
        RemoteFile other = (RemoteFile) second;
        int order = -Boolean.compare(file.directory, other.directory);
        int result = order;
        if (order == 0) {
            // fileFilter runs only when both entries are directories or both are files, and it is
            // called on both of them.
            order = -Boolean.compare(((Boolean) fileSelectorViewModel.fileFilter.invoke(file)).booleanValue(),
                    ((Boolean) fileSelectorViewModel.fileFilter.invoke(other)).booleanValue());
            result = order;
            if (order == 0) {
                // String.compareTo compares char values, so names sort case-sensitively, with "B"
                // before "a".
                result = file.name.compareTo(other.name);
            }
        }
        return result;
    }

    public final FileSelectorDialog.FileSelectorViewModel viewModel;

    public FileComparator(FileSelectorDialog.FileSelectorViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
