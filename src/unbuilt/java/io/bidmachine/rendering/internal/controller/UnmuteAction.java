/*
 * Coroutine body behind an unmute request. It resolves the id through the registry, checks that
 * the element is Mutable, and posts an UnmuteCallback carrying the volume. A missing element or a
 * wrong type is reported under unmute and does not throw, and the body completes without
 * suspending.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.rendering.internal.Mutable;
import io.bidmachine.rendering.utils.UiThread;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Looks up an element by id and, if it is mutable, unmutes it on the UI thread.
 */
public final class UnmuteAction extends SuspendLambda implements Function2 {

    public final ElementRegistry registry;
    public final String elementId;
    /**
     * Nullable, and forwarded as is to Mutable.setVolume; a null is not replaced by a default
     * here.
     */
    public final Integer volume;

    public UnmuteAction(@NonNull ElementRegistry registry,
                        @NonNull String elementId,
                        Continuation continuation,
                        @Nullable Integer volume) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, continuation);
        this.registry = registry;
        this.elementId = elementId;
        this.volume = volume;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        // Rebuilds the action with the same id and volume, bound to the new continuation.
        return new UnmuteAction(registry, elementId, continuation, volume);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UnmuteAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        Object element = registry.getElement(elementId);
        if (element == null) {
            ElementRegistry.reportMissing(registry, "unmute", elementId);
        } else if (Mutable.class.isInstance(element)) {
            UiThread.post(new UnmuteCallback(element, volume));
        } else {
            ElementRegistry.reportWrongType(registry, "unmute", elementId, "Mutable");
        }
        return Unit.INSTANCE;
    }

}
