package app.progress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import androidx.activity.q_2;

import app.cache.BitmapCache;
import app.dispatch.DialogScope;
import app.export.DataType;
import app.types.CloseUtils;
import app.wbk.importer.WbkMetadata;

import core.Outcome;
import core.VoidValue;

import coroutines.Resumable;

import functions.PairFunction;

import java.io.File;

import suspendable.CoroutineDebugInfo;
import suspendable.SuspendBlock;

@CoroutineDebugInfo(c = "top.example.webackup.ui.tool.WbkImporterDialog$ViewModel$loadAvatar$2", f = "WbkImporterDialog.kt", l = {}, m = "invokeSuspend")
public final class LoadAvatarCoroutine extends SuspendBlock implements PairFunction {
    public Object scope;
    public final WbkMetadata.WbkAccount item;
    public final ImporterDialog.ImporterViewModel viewModel;

    public LoadAvatarCoroutine(ImporterDialog.ImporterViewModel importerViewModel, WbkMetadata.WbkAccount wbkAccount, Resumable<? super LoadAvatarCoroutine> continuation) {
        super(2, (Resumable) continuation);
        this.viewModel = importerViewModel;
        this.item = wbkAccount;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object bitmapResult;
        q_2.l0(result);
        DialogScope dialogScope = (DialogScope) this.scope;
        ImporterDialog.ImporterViewModel importerViewModel = this.viewModel;
        WbkMetadata.WbkAccount wbkAccount = this.item;
        try {
            // The cache is keyed by account id; a hit returns without opening any file.
            Bitmap bitmap = (Bitmap) ((BitmapCache) importerViewModel.cachePath.getValue()).get(wbkAccount.id);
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
            } catch (Throwable th) {
                CloseUtils.closeFinally(autoCloseInputStream, th);
                throw th;
            }
            CloseUtils.closeFinally(autoCloseInputStream, null);
        } catch (Throwable th) {
            bitmapResult = new Outcome.Failure(th);
        }
        Throwable error = Outcome.errorOf(bitmapResult);
        if (error != null) {
            error.printStackTrace();
        }
        // A failure yields null, and so does data that BitmapFactory cannot decode.
        if (bitmapResult instanceof Outcome.Failure) {
            return null;
        }
        return bitmapResult;
    }

    @Override
    public final Resumable<VoidValue> create(Object obj, Resumable<?> continuation) {
        // A fresh instance per call, bound to the given scope, keeps concurrent loads from sharing
        // state.
        LoadAvatarCoroutine coroutine = new LoadAvatarCoroutine(this.viewModel, this.item, (Resumable) continuation);
        coroutine.scope = obj;
        return (Resumable<VoidValue>) (Resumable) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadAvatarCoroutine) (Object) create((DialogScope) obj, (Resumable) obj2)).invokeSuspend(VoidValue.INSTANCE);
    }
}
