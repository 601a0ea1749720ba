package app.progress;

import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import kotlin.ResultKt;
import androidx.lifecycle.MutableLiveData;
import kotlin.io.TextStreamsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import app.wbk.importer.IWbkImporter;
import app.wbk.importer.WbkMetadata;

import kotlin.Result;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;

import kotlinx.serialization.json.Json;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.text.Charsets;

import kotlinx.serialization.SerializersKt;

@DebugMetadata(c = "top.example.webackup.ui.tool.WbkImporterDialog$ViewModel$loadMetadataIfNeeded$1", f = "WbkImporterDialog.kt", l = {}, m = "invokeSuspend")
public final class LoadMetadataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final WbkImporterDialog.ImporterViewModel viewModel;

    public LoadMetadataCoroutine(WbkImporterDialog.ImporterViewModel importerViewModel, Continuation<? super LoadMetadataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = importerViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        LoadMetadataCoroutine coroutine = new LoadMetadataCoroutine(this.viewModel, (Continuation) continuation);
        coroutine.scope = scope;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadMetadataCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        IWbkImporter client = this.viewModel.getClient();
        // A null archivePath is passed to openWbkFile unchanged.
        client.openWbkFile(this.viewModel.archivePath);
        WbkImporterDialog.ImporterViewModel importerViewModel = this.viewModel;
        Object loadResult;
        try {
            // Holder carries the parsed metadata out of the reader's try block to the avatar step.
            Ref.ObjectRef metadataHolder = new Ref.ObjectRef<>();
            Reader inputStreamReader = new InputStreamReader(new ParcelFileDescriptor.AutoCloseInputStream(importerViewModel.getClient().openFile("metadata.json")), Charsets.UTF_8);
            // An InputStreamReader is never a BufferedReader, so a new one with an 8192-char
            // buffer is always created.
            BufferedReader bufferedReader = inputStreamReader instanceof BufferedReader ? (BufferedReader) inputStreamReader : new BufferedReader(inputStreamReader, ConstantsKt.DEFAULT_BUFFER_SIZE);
            try {
                Json json = Json.Default;
                // The whole file is read into a string before decoding, and the metadata is
                // published before the reader is closed.
                String content = TextStreamsKt.readText(bufferedReader);
                Object metadata = metadataHolder.element = json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(WbkMetadata.class)), content);
                ((MutableLiveData) importerViewModel.profileLiveData).postValue(metadata);
            } catch (Throwable error) {
                CloseableKt.closeFinally(bufferedReader, error);
                throw error;
            }
            CloseableKt.closeFinally(bufferedReader, null);
            // A failure while loading the avatar is kept out of the reported result
            Object avatarResult;
            try {
                // The owner's avatar is kept as every account's, under its id and the type key.
                WbkMetadata.WbkAccount owner = ((WbkMetadata) metadataHolder.element).owner;
                ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(importerViewModel.getClient().openFile(owner.id + "/avatar/" + owner.avatar));
                try {
                    importerViewModel.bitmapLiveData.postValue(BitmapFactory.decodeStream(autoCloseInputStream));
                } catch (Throwable error) {
                    CloseableKt.closeFinally(autoCloseInputStream, error);
                    throw error;
                }
                CloseableKt.closeFinally(autoCloseInputStream, null);
                avatarResult = Unit.INSTANCE;
            } catch (Throwable error) {
                avatarResult = ResultKt.createFailure(error);
            }
            // The avatar's outcome, success or failure, is left out of the error below.
            loadResult = Unit.INSTANCE;
        } catch (Throwable error) {
            loadResult = ResultKt.createFailure(error);
        }
        // Only errors raised while opening, reading or decoding metadata reach errorLiveData; the
        // block itself always completes normally.
        Throwable error = loadResult instanceof Result.Failure ? ((Result.Failure) loadResult).exception : null;
        if (error != null) {
            importerViewModel.errorLiveData.postValue(error);
        }
        return Unit.INSTANCE;
    }
}
