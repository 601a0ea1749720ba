/*
 * Combines coroutine contexts so that copyable elements are copied or merged instead of simply
 * replaced, and gives new coroutines a default dispatcher. foldCopies folds each context with
 * HasCopyableElements to a boolean, and uses a plain plus when neither side has any copyable
 * element. Otherwise it folds the original context through CopyMerger. CopyMerger shares a
 * leftover reference that starts as the appended context and loses every key it merges. When the
 * appended side had copyable elements, the leftovers are then folded through UnwrapElement and
 * added last. newContext calls foldCopies with the new-coroutine flag set. debugInfo is separate:
 * it walks caller frames looking for a debug record.
 */
package app.dispatch;

import app.dispatch.scheduling.DefaultScheduler;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ContextUtilsKt {

    // Adds each element to the accumulated context, copying or merging copyable elements
    public static final class CopyMerger extends Lambda implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
        /**
         * When true, a copyable element of the original context with no counterpart in the
         * leftovers is replaced by its copyForChild() result; when false it is added unchanged.
         */
        final boolean forParentChild;
        /**
         * Shared with foldCopies, which reads it after the fold, so keys removed here are not
         * added a second time.
         */
        final Ref.ObjectRef<CoroutineContext> leftoverContext;

        CopyMerger(Ref.ObjectRef leftoverContext, boolean forParentChild) {
            super(2);
            this.leftoverContext = leftoverContext;
            this.forParentChild = forParentChild;
        }

        @Override
        public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
            CoroutineContext added = element;
            if (element instanceof CopyableElement) {
                // A null lookup means the appended context has nothing under this key, so only
                // copying can apply.
                if (this.leftoverContext.element.get(element.getKey()) == null) {
                    boolean forChild = this.forParentChild;
                    CopyableElement copyableElement = (CopyableElement) element;
                    added = copyableElement;
                    if (forChild) {
                        added = copyableElement.copyForChild();
                    }
                } else {
                    // The child's element under the same key is merged in, then leaves the leftovers.
                    added = ((CopyableElement) element).mergeForChild(this.leftoverContext.element.get(element.getKey()));
                    Ref.ObjectRef<CoroutineContext> leftover = this.leftoverContext;
                    // Without this removal, foldCopies' final plus would add the appended element
                    // again and overwrite the merged one under the same key.
                    leftover.element = leftover.element.minusKey(element.getKey());
                }
            }
            // plus replaces any element already in acc under the same key.
            return acc.plus(added);
        }
    }

    /**
     * Fold step for the leftover appended elements: each copyable one is replaced by its
     * copyForChild() result, whatever the new-coroutine flag is.
     */
    public static final class UnwrapElement extends Lambda implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
        public static final UnwrapElement INSTANCE = new UnwrapElement();

        public UnwrapElement() {
            super(2);
        }

        @Override
        public final CoroutineContext invoke(CoroutineContext context, CoroutineContext.Element element) {
            CoroutineContext.Element added = element;
            if (added instanceof CopyableElement) {
                added = ((CopyableElement) added).copyForChild();
            }
            return context.plus(added);
        }
    }

    /**
     * Returns null unless the continuation is a stack frame and the context carries a CoroutineId.
     * On a match, records (context, oldValue) as the last observed pair.
     */
    public static final DebugCoroutineInfo<?> debugInfo(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        boolean isStackFrame = continuation instanceof CoroutineStackFrame;
        DebugCoroutineInfo<?> debugCoroutineInfo = null;
        if (!isStackFrame) {
            return null;
        }
        if (context.get(CoroutineId.Key) == null) {
            return null;
        }
        CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
        // Climbs caller frames and stops at the first DebugCoroutineInfo; reaching a null caller
        // or a DebugProbesImpl frame ends the search with null, and the starting frame itself is
        // never taken as the record.
        while (!(frame instanceof DebugProbesImpl)) {
            frame = frame.getCallerFrame();
            if (frame == null) {
                break;
            }
            if (frame instanceof DebugCoroutineInfo) {
                debugCoroutineInfo = (DebugCoroutineInfo) frame;
                break;
            }
        }
        if (debugCoroutineInfo != null) {
            // The stored pair replaces any earlier one, so only the latest context and old value
            // are kept.
            debugCoroutineInfo.lastObservedContext.set(new Pair<>(context, oldValue));
        }
        return debugCoroutineInfo;
    }

    public static final CoroutineContext foldCopies(CoroutineContext originalContext, CoroutineContext appendContext, boolean isNewCoroutine) {
        Boolean initial = Boolean.FALSE;
        HasCopyableElements check = HasCopyableElements.INSTANCE;
        boolean hasElementsLeft = (Boolean) originalContext.fold(initial, check);
        boolean hasElementsRight = (Boolean) appendContext.fold(initial, check);
        // Fast path: ordinary plus, where elements of appendContext win on shared keys.
        if (!hasElementsLeft && !hasElementsRight) {
            return originalContext.plus(appendContext);
        }
        Ref.ObjectRef<CoroutineContext> leftoverContext = new Ref.ObjectRef<>();
        leftoverContext.element = appendContext;
        CoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // Folding from the empty context rebuilds the original elements one by one, each copied,
        // merged or kept as CopyMerger decides.
        CoroutineContext folded = originalContext.fold(empty, new CopyMerger(leftoverContext, isNewCoroutine));
        if (hasElementsRight) {
            // When the appended side had no copyable element this fold would only re-add the same
            // elements, so it is skipped.
            leftoverContext.element = leftoverContext.element.fold(empty, UnwrapElement.INSTANCE);
        }
        // Leftovers go last, so a non-copyable appended element overrides an original one with the
        // same key.
        return folded.plus(leftoverContext.element);
    }

    public static final CoroutineContext newContext(CoroutineScope scope, CoroutineContext context) {
        CoroutineContext combined = foldCopies(scope.getCoroutineContext(), context, true);
        DefaultScheduler defaultDispatcher = Dispatchers.Default;
        // Example: a combined context with a Job but no ContinuationInterceptor gets
        // Dispatchers.Default added. A context that is exactly the default dispatcher, or that
        // already holds any interceptor, is returned as it is.
        if (combined != defaultDispatcher && combined.get(ContinuationInterceptor.Key) == null) {
            combined = combined.plus(defaultDispatcher);
        }
        return combined;
    }
}
