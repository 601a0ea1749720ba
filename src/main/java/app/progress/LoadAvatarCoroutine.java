package app.progress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;
import app.export.DataType;
import kotlin.io.CloseableKt;
import app.wbk.importer.WbkMetadata;

import kotlin.Result;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.io.File;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "top.example.webackup.ui.tool.WbkImporterDialog$ViewModel$loadAvatar$2", f = "WbkImporterDialog.kt", l = {}, m = "invokeSuspend")
public final class LoadAvatarCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final WbkMetadata.WbkAccount account;
    public final WbkImporterDialog.ImporterViewModel viewModel;

    public LoadAvatarCoroutine(WbkImporterDialog.ImporterViewModel importerViewModel, WbkMetadata.WbkAccount wbkAccount, Continuation<? super LoadAvatarCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = importerViewModel;
        this.account = wbkAccount;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object bitmapResult;
        ResultKt.throwOnFailure(result);
        WbkImporterDialog.ImporterViewModel importerViewModel = this.viewModel;
        WbkMetadata.WbkAccount wbkAccount = this.account;
        try {
            // The cache is keyed by account id; a hit returns without opening any file.
            Bitmap bitmap = importerViewModel.avatarCache.getValue().get(wbkAccount.id);
            if (bitmap != null) {
                return bitmap;
            }
            String separator = File.separator;
            // The path is id, avatar type key, then file name; for example, id 42 and avatar a.jpg
            // give 42/K/a.jpg, where K is the nameKey.
            ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(importerViewModel.getClient()
                    .openFile(wbkAccount.id + separator + DataType.AvatarType.INSTANCE.nameKey + separator + wbkAccount.avatar));
            try {
                bitmapResult = BitmapFactory.decodeStream(autoCloseInputStream);
            } catch (Throwable error) {
                CloseableKt.closeFinally(autoCloseInputStream, error);
                throw error;
            }
            CloseableKt.closeFinally(autoCloseInputStream, null);
        } catch (Throwable error) {
            bitmapResult = ResultKt.createFailure(error);
        }
        Throwable error = bitmapResult instanceof Result.Failure ? ((Result.Failure) bitmapResult).exception : null;
        if (error != null) {
            error.printStackTrace();
        }
        // A failure yields null, and so does data that BitmapFactory cannot decode.
        if (bitmapResult instanceof Result.Failure) {
            return null;
        }
        return bitmapResult;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // A fresh instance per call, bound to the given scope, keeps concurrent loads from sharing
        // state.
        LoadAvatarCoroutine coroutine = new LoadAvatarCoroutine(this.viewModel, this.account, (Continuation) continuation);
        coroutine.scope = scope;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadAvatarCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
