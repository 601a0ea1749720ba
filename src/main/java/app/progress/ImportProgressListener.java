package app.progress;

import app.wbk.importer.IWbkImporterListener;

/**
 * Forwards importer callbacks to view-model fields. onStarted sets progress to 3 and onFinished
 * sets it to 5.
 */
public final class ImportProgressListener extends IWbkImporterListener.Stub {
    public final ImporterDialog.ImporterViewModel viewModel;

    public ImportProgressListener(ImporterDialog.ImporterViewModel importerViewModel) {
        this.viewModel = importerViewModel;
        super();
    }

    @Override
    public final void onCountChanged(int i) {
        this.viewModel.total.k(Integer.valueOf(i));
    }

    @Override
    public final void onError(String message) {
        this.viewModel.message.k(message);
    }

    @Override
    public final void onFinished() {
        this.viewModel.progress.k(5);
    }

    @Override
    public final void onProgress(int i) {
        this.viewModel.current.k(Integer.valueOf(i));
    }

    @Override
    public final void onStarted() {
        this.viewModel.progress.k(3);
    }
}
