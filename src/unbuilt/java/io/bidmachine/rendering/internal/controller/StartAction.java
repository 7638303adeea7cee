/*
 * Coroutine body behind a start request. It resolves the id through the registry, checks that the
 * element is Startable, and posts a StartCallback carrying the string value. A missing element or
 * a wrong type is reported under start and does not throw, and the body never suspends.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.Startable;
import io.bidmachine.rendering.utils.UiThread;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Looks up an element by id and, if it can be started, starts it on the UI thread.
 */
public final class StartAction extends SuspendLambda implements Function2 {

    public final ElementRegistry registry;
    public final String elementId;
    /**
     * Forwarded unchanged to Startable.start when the posted callback runs.
     */
    public final String value;

    public StartAction(@NonNull ElementRegistry registry,
                       @NonNull String elementId,
                       Continuation continuation,
                       @NonNull String value) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, continuation);
        this.registry = registry;
        this.elementId = elementId;
        this.value = value;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        // Rebuilds the action with the same id and value, bound to the new continuation.
        return new StartAction(registry, elementId, continuation, value);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        Object element = registry.getElement(elementId);
        if (element == null) {
            ElementRegistry.reportMissing(registry, "start", elementId);
        } else if (Startable.class.isInstance(element)) {
            UiThread.post(new StartCallback(element, value));
        } else {
            ElementRegistry.reportWrongType(registry, "start", elementId, "Startable");
        }
        return Unit.INSTANCE;
    }

}
