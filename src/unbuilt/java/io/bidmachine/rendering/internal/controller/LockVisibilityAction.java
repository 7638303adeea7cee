/*
 * Coroutine body behind a lockVisibility request. It resolves the id through the registry and
 * checks that the element is a VisibilityChanger. It then posts a LockVisibilityCallback carrying
 * the locked flag. A missing element or a wrong type is reported through ElementRegistry under
 * lockVisibility, and nothing is thrown.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.utils.UiThread;
import io.bidmachine.rendering.utils.VisibilityChanger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Looks up an element by id and, if its visibility can change, locks it on the UI thread.
 */
public final class LockVisibilityAction extends SuspendLambda implements Function2 {

    public final ElementRegistry registry;
    public final String elementId;
    /**
     * Passed unchanged to setLocked, so the caller picks true or false.
     */
    public final boolean locked;

    public LockVisibilityAction(@NonNull ElementRegistry registry,
                                @NonNull String elementId,
                                Continuation continuation,
                                boolean locked) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, continuation);
        this.registry = registry;
        this.elementId = elementId;
        this.locked = locked;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        // Rebuilds the action with the same id and flag, bound to the new continuation; the result
        // argument is unused.
        return new LockVisibilityAction(registry, elementId, continuation, locked);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LockVisibilityAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        Object element = registry.getElement(elementId);
        if (element == null) {
            ElementRegistry.reportMissing(registry, "lockVisibility", elementId);
        } else if (VisibilityChanger.class.isInstance(element)) {
            // The element is posted as Object; the callback's cast is safe only because of the
            // isInstance check just above.
            UiThread.post(new LockVisibilityCallback(element, locked));
        } else {
            ElementRegistry.reportWrongType(registry, "lockVisibility", elementId, "VisibilityChanger");
        }
        return Unit.INSTANCE;
    }

}
