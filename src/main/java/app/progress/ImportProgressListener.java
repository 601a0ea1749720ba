package app.progress;

import app.wbk.importer.IWbkImporterListener;

/**
 * Forwards importer callbacks to view-model fields. onCancelled sets progress to 3 and onFinished
 * sets it to 5.
 */
public final class ImportProgressListener extends IWbkImporterListener.Stub {
    public final WbkImporterDialog.ImporterViewModel viewModel;

    public ImportProgressListener(WbkImporterDialog.ImporterViewModel importerViewModel) {
        super();
        this.viewModel = importerViewModel;
    }

    @Override
    public final void onCountChanged(int count) {
        this.viewModel.total.postValue(Integer.valueOf(count));
    }

    @Override
    public final void onError(String message) {
        this.viewModel.message.postValue(message);
    }

    @Override
    public final void onFinished() {
        this.viewModel.progress.postValue(5);
    }

    @Override
    public final void onProgress(int progress) {
        this.viewModel.current.postValue(Integer.valueOf(progress));
    }

    @Override
    public final void onCancelled() {
        this.viewModel.progress.postValue(3);
    }
}
