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
        final boolean forParentChild;
        final Ref.ObjectRef<CoroutineContext> leftoverContext;

        CopyMerger(Ref.ObjectRef objectRef, boolean z) {
            super(2);
            this.leftoverContext = objectRef;
            this.forParentChild = z;
        }

        @Override
        public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
            CoroutineContext element2 = element;
            if (element instanceof CopyableElement) {
                if (this.leftoverContext.element.get(element.getKey()) == null) {
                    boolean z = this.forParentChild;
                    CopyableElement copyableElement = (CopyableElement) element;
                    element2 = copyableElement;
                    if (z) {
                        element2 = copyableElement.copyForChild();
                    }
                } else {
                    // The child's element under the same key is merged in, then leaves the leftovers.
                    element2 = ((CopyableElement) element).mergeForChild(this.leftoverContext.element.get(element.getKey()));
                    Ref.ObjectRef<CoroutineContext> objectRef = this.leftoverContext;
                    objectRef.element = objectRef.element.minusKey(element.getKey());
                }
            }
            return acc.plus(element2);
        }
    }

    public static final class UnwrapElement extends Lambda implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
        public static final UnwrapElement INSTANCE = new UnwrapElement();

        public UnwrapElement() {
            super(2);
        }

        /**
         * Replaces every copyable element with its copyForChild result; other elements are added
         * as is.
         */
        @Override
        public final CoroutineContext invoke(CoroutineContext context, CoroutineContext.Element element) {
            CoroutineContext.Element element2 = element;
            if (element2 instanceof CopyableElement) {
                element2 = ((CopyableElement) element2).copyForChild();
            }
            return context.plus(element2);
        }
    }

    /**
     * Returns null unless the continuation is a stack frame and the context carries a CoroutineId.
     * On a match, records (context, obj) as the last observed pair.
     */
    public static final DebugCoroutineInfo<?> debugInfo(Continuation<?> continuation, CoroutineContext context, Object obj) {
        boolean isStackFrame = continuation instanceof CoroutineStackFrame;
        DebugCoroutineInfo<?> debugCoroutineInfo = null;
        if (!isStackFrame) {
            return null;
        }
        if (context.get(CoroutineId.Key) == null) {
            return null;
        }
        CoroutineStackFrame coroutineStackFrame = (CoroutineStackFrame) continuation;
        // The walk ends with no result at a DebugProbesImpl frame or at the top of the stack.
        while (!(coroutineStackFrame instanceof DebugProbesImpl)) {
            coroutineStackFrame = coroutineStackFrame.getCallerFrame();
            if (coroutineStackFrame == null) {
                break;
            }
            if (coroutineStackFrame instanceof DebugCoroutineInfo) {
                debugCoroutineInfo = (DebugCoroutineInfo) coroutineStackFrame;
                break;
            }
        }
        if (debugCoroutineInfo != null) {
            debugCoroutineInfo.lastObservedContext.set(new Pair<>(context, obj));
        }
        return debugCoroutineInfo;
    }

    public static final CoroutineContext foldCopies(CoroutineContext coroutineContext, CoroutineContext context, boolean isNewCopy) {
        Boolean initial = Boolean.FALSE;
        HasCopyableElements check = HasCopyableElements.INSTANCE;
        boolean zBooleanValue = (Boolean) coroutineContext.fold(initial, check);
        boolean zBooleanValue2 = (Boolean) context.fold(initial, check);
        // Fast path: without copyable elements on either side this is a plain plus.
        if (!zBooleanValue && !zBooleanValue2) {
            return coroutineContext.plus(context);
        }
        Ref.ObjectRef<CoroutineContext> objectRef = new Ref.ObjectRef<>();
        objectRef.element = context;
        CoroutineContext coroutineContext2 = EmptyCoroutineContext.INSTANCE;
        CoroutineContext coroutineContextFold = coroutineContext.fold(coroutineContext2, new CopyMerger(objectRef, isNewCopy));
        // Only the child side's own copyable elements still need copying; keys merged above were
        // already removed.
        if (zBooleanValue2) {
            objectRef.element = objectRef.element.fold(coroutineContext2, UnwrapElement.INSTANCE);
        }
        // The leftover goes on the right so its elements override parent ones with the same key.
        return coroutineContextFold.plus(objectRef.element);
    }

    public static final CoroutineContext newContext(CoroutineScope coroutineScope, CoroutineContext coroutineContext) {
        CoroutineContext coroutineContextPlus = foldCopies(coroutineScope.getCoroutineContext(), coroutineContext, true);
        DefaultScheduler defaultDispatcher = Dispatchers.Default;
        // Adds Dispatchers.Default only when no interceptor is present.
        if (coroutineContextPlus != defaultDispatcher && coroutineContextPlus.get(ContinuationInterceptor.Key) == null) {
            coroutineContextPlus = coroutineContextPlus.plus(defaultDispatcher);
        }
        return coroutineContextPlus;
    }
}
