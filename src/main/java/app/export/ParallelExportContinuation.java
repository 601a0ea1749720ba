/*
 * Coroutine body that exports one chat in PlainTextExporter's parallel run. It counts the chat's
 * messages, adds that count to a total shared with its sibling tasks, and the task that counts
 * last reports the total to the listener. A chat without messages is marked exported at once.
 * Otherwise the chat's text is written to a temp file, which is recorded in the exporter's file
 * map.
 */
package app.export;

import app.export.MessageExporter.ExportListener;
import app.model.Chat;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ParallelExportContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AtomicInteger totalCount;
    public final ExportListener listener;
    public final Chat item;
    public final PlainTextExporter owner;
    public final CoroutineScope scope;
    public final AtomicInteger completedCount;

    public ParallelExportContinuation(PlainTextExporter owner, Chat item, AtomicInteger totalCount, AtomicInteger completedCount, ExportListener listener, CoroutineScope scope, Continuation<? super ParallelExportContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
        this.item = item;
        this.totalCount = totalCount;
        this.completedCount = completedCount;
        this.listener = listener;
        this.scope = scope;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Makes a fresh instance bound to the given completion; invoke then runs that instance
        // from the start.
        return (Continuation<Unit>) (Continuation) (new ParallelExportContinuation(this.owner, this.item, this.totalCount, this.completedCount, this.listener, this.scope, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((ParallelExportContinuation) (Object) this.create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            PlainTextExporter exporter = this.owner;
            Chat chat = this.item;
            int count = exporter.countMessages(chat);
            this.totalCount.addAndGet(count);
            // Each task adds its count before incrementing, so the task whose increment reaches
            // the item count sees every count. Example: counts 5, 0 and 7 for three chats make
            // onTotal(12) fire exactly once.
            if (this.completedCount.incrementAndGet() == this.owner.getItems().size()) {
                this.listener.onTotal(this.totalCount.get());
            }

            if (count == 0) {
                this.owner.exportedItems.add(this.item);
            } else {
                // The temp file is prefixed with the username and gets the default .tmp suffix.
                // createTempFile requires a prefix of at least three characters.
                File tempFile = File.createTempFile(this.item.getUsername(), null);
                this.owner.getFileMap().put(this.item, tempFile);
                this.owner.writeTalker(this.item, count, new FileOutputStream(tempFile), this.listener, this.scope);
            }

            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows checked exceptions without declaring them.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
