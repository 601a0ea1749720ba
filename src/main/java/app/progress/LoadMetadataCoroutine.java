package app.progress;

import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import androidx.activity.q_2;
import androidx.lifecycle.h0_2;

import app.dispatch.DialogScope;
import app.types.CloseUtils;
import app.wbk.importer.IWbkImporter;
import app.wbk.importer.WbkMetadata;

import core.Outcome;
import core.VoidValue;

import coroutines.Resumable;

import functions.PairFunction;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;

import json.JsonFormat;

import runtime.ClassRefs;
import runtime.Holder;

import suspendable.CoroutineDebugInfo;
import suspendable.SuspendBlock;

import text.TextCharsets;

import util.ViewUtils;

@CoroutineDebugInfo(c = "top.example.webackup.ui.tool.WbkImporterDialog$ViewModel$loadMetadataIfNeeded$1", f = "WbkImporterDialog.kt", l = {}, m = "invokeSuspend")
public final class LoadMetadataCoroutine extends SuspendBlock implements PairFunction {
    public Object scope;
    public final ImporterDialog.ImporterViewModel viewModel;

    public LoadMetadataCoroutine(ImporterDialog.ImporterViewModel importerViewModel, Resumable<? super LoadMetadataCoroutine> continuation) {
        super(2, (Resumable) continuation);
        this.viewModel = importerViewModel;
    }

    @Override
    public final Resumable<VoidValue> create(Object obj, Resumable<?> continuation) {
        LoadMetadataCoroutine coroutine = new LoadMetadataCoroutine(this.viewModel, (Resumable) continuation);
        coroutine.scope = obj;
        return (Resumable<VoidValue>) (Resumable) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadMetadataCoroutine) (Object) create((DialogScope) obj, (Resumable) obj2)).invokeSuspend(VoidValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q_2.l0(result);
        DialogScope dialogScope = (DialogScope) this.scope;
        IWbkImporter client = this.viewModel.getClient();
        String str = this.viewModel.archivePath;
        // A null archivePath is passed to selectFile unchanged.
        client.selectFile(str == null ? null : str);
        ImporterDialog.ImporterViewModel importerViewModel = this.viewModel;
        Object loadResult;
        try {
            // Holder carries the parsed metadata out of the reader's try block to the avatar step.
            Holder metadataHolder = new Holder<>();
            Reader inputStreamReader = new InputStreamReader(new ParcelFileDescriptor.AutoCloseInputStream(importerViewModel.getClient().openFile("metadata.json")), TextCharsets.UTF_8);
            // An InputStreamReader is never a BufferedReader, so a new one with an 8192-char
            // buffer is always created.
            BufferedReader bufferedReader = inputStreamReader instanceof BufferedReader ? (BufferedReader) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
            try {
                JsonFormat json = JsonFormat.DEFAULT;
                // The whole file is read into a string before decoding, and the metadata is
                // published before the reader is closed.
                String content = q_2.c0(bufferedReader);
                Object metadata = metadataHolder.value = json.decode(ViewUtils.serializer(json.module, ClassRefs.kotlinClass(WbkMetadata.class)), content);
                ((h0_2) importerViewModel.profileLiveData).k(metadata);
            } catch (Throwable th) {
                CloseUtils.closeFinally(bufferedReader, th);
                throw th;
            }
            CloseUtils.closeFinally(bufferedReader, null);
            // A failure while loading the avatar is kept out of the reported result
            Object avatarResult;
            try {
                // owner.avatar is opened as given, relative to the archive root, without the id
                // and type-key prefix that LoadAvatarCoroutine adds.
                ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(importerViewModel.getClient().openFile(((WbkMetadata) metadataHolder.value).owner.avatar));
                try {
                    importerViewModel.bitmapLiveData.k(BitmapFactory.decodeStream(autoCloseInputStream));
                } catch (Throwable th) {
                    CloseUtils.closeFinally(autoCloseInputStream, th);
                    throw th;
                }
                CloseUtils.closeFinally(autoCloseInputStream, null);
                avatarResult = VoidValue.INSTANCE;
            } catch (Throwable th) {
                avatarResult = new Outcome.Failure(th);
            }
            // Wrapping the avatar outcome, success or Failure, in a plain Outcome hides its error
            // from errorOf below.
            loadResult = new Outcome<>(avatarResult);
        } catch (Throwable th) {
            loadResult = new Outcome.Failure(th);
        }
        // Only errors raised while opening, reading or decoding metadata reach errorLiveData; the
        // block itself always completes normally.
        Throwable error = Outcome.errorOf(loadResult);
        if (error != null) {
            importerViewModel.errorLiveData.k(error);
        }
        return VoidValue.INSTANCE;
    }
}
