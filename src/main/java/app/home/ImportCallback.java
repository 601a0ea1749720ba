/*
 * Receives callbacks from the remote importer through a binder stub and forwards them into
 * ZombieViewModel LiveData. It uses postValue, which may be called off the main thread. Finish,
 * cancel and error all post false to finished. Finish and cancel also launch a toast on the main
 * dispatcher, and error posts its message to title instead.
 */
package app.home;

import androidx.lifecycle.ViewModelKt;
import app.ui.PostToastCoroutine;
import app.wbk.importer.IWbkImporterListener;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import top.lanmetor.webackup.R;

public final class ImportCallback extends IWbkImporterListener.Stub {
    public final ZombieViewModel viewModel;

    @Override
    public final void onCountChanged(int count) {
        // The total count and the progress are posted separately, so observers may see them update
        // in either order.
        this.viewModel.total.postValue(count);
    }

    @Override
    public final void onError(String message) {
        this.viewModel.finished.postValue(Boolean.FALSE);
        this.viewModel.title.postValue(message);
    }

    @Override
    public final void onFinished() {
        ZombieViewModel viewModel = this.viewModel;
        // loading is set directly rather than posted, so it changes on whatever thread delivers
        // onFinished.
        viewModel.loading = true;
        viewModel.finished.postValue(Boolean.FALSE);
        // The toast runs in the view model scope, so it is cancelled if the view model is cleared
        // before it runs.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), Dispatchers.getMain().getImmediate(), CoroutineStart.DEFAULT, new PostToastCoroutine(R.string.undo_succeeded, 0, null));
    }

    @Override
    public final void onProgress(int progress) {
        this.viewModel.progress.postValue(progress);
    }

    @Override
    public final void onCancelled() {
        this.viewModel.finished.postValue(Boolean.FALSE);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), Dispatchers.getMain().getImmediate(), CoroutineStart.DEFAULT, new PostToastCoroutine(R.string.cancelled, 0, null));
    }

    public ImportCallback(ZombieViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
