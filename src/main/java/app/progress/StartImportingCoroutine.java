package app.progress;

import androidx.activity.q_2;

import app.dispatch.DialogScope;

import core.VoidValue;

import coroutines.Resumable;

import functions.PairFunction;

import suspendable.CoroutineDebugInfo;
import suspendable.SuspendBlock;

@CoroutineDebugInfo(c = "top.example.webackup.ui.tool.WbkImporterDialog$ViewModel$startImporting$1", f = "WbkImporterDialog.kt", l = {}, m = "invokeSuspend")
public final class StartImportingCoroutine extends SuspendBlock implements PairFunction {
    public final ImporterDialog.ImporterViewModel viewModel;

    public StartImportingCoroutine(ImporterDialog.ImporterViewModel importerViewModel, Resumable<? super StartImportingCoroutine> continuation) {
        super(2, (Resumable) continuation);
        this.viewModel = importerViewModel;
    }

    @Override
    public final Resumable<VoidValue> create(Object obj, Resumable<?> continuation) {
        // The scope argument is dropped because the body never uses it.
        return (Resumable<VoidValue>) (Resumable) new StartImportingCoroutine(this.viewModel, (Resumable) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartImportingCoroutine) (Object) create((DialogScope) obj, (Resumable) obj2)).invokeSuspend(VoidValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q_2.l0(result);
        this.viewModel.getClient().setListener(new ImportProgressListener(this.viewModel));
        return VoidValue.INSTANCE;
    }
}
