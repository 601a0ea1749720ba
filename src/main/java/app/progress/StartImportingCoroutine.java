package app.progress;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "top.example.webackup.ui.tool.WbkImporterDialog$ViewModel$startImporting$1", f = "WbkImporterDialog.kt", l = {}, m = "invokeSuspend")
public final class StartImportingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WbkImporterDialog.ImporterViewModel viewModel;

    public StartImportingCoroutine(WbkImporterDialog.ImporterViewModel importerViewModel, Continuation<? super StartImportingCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = importerViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // The scope argument is dropped because the body never uses it.
        return (Continuation<Unit>) (Continuation) new StartImportingCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartImportingCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.viewModel.getClient().doImport(new ImportProgressListener(this.viewModel));
        return Unit.INSTANCE;
    }
}
