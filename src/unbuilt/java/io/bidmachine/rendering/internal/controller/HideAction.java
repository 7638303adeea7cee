/*
 * Coroutine body behind a hide request. It resolves an element id through one ElementRegistry,
 * checks the element's type off the UI thread, and then posts a HideCallback that performs the
 * change through a second registry. A missing element or a wrong type goes to ElementRegistry's
 * reporting helpers under the operation name hide rather than throwing. Nothing suspends, so one
 * invokeSuspend call finishes the work.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.rendering.utils.UiThread;
import io.bidmachine.rendering.utils.VisibilityChanger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Looks up an element by id and, if its visibility can change, hides it on the UI thread.
 */
public final class HideAction extends SuspendLambda implements Function2 {

    public final ElementRegistry registry;
    public final String elementId;
    /**
     * This registry's setVisibility performs the change; it is passed separately from registry, so
     * the two need not be the same instance.
     */
    public final ElementRegistry targetController;
    /**
     * Nullable; only whether it is present reaches setVisibility, as a flag.
     */
    public final Integer delay;

    public HideAction(@NonNull ElementRegistry registry,
                      @NonNull String elementId,
                      Continuation continuation,
                      @NonNull ElementRegistry targetController,
                      @Nullable Integer delay) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, continuation);
        this.registry = registry;
        this.elementId = elementId;
        this.targetController = targetController;
        this.delay = delay;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        // Copies every captured field into a fresh instance bound to the new continuation; the
        // result argument is ignored.
        return new HideAction(registry, elementId, continuation, targetController, delay);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for this call and runs it at once with Unit as the initial
        // result.
        return ((HideAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        Object element = registry.getElement(elementId);
        if (element == null) {
            ElementRegistry.reportMissing(registry, "hide", elementId);
        } else if (VisibilityChanger.class.isInstance(element)) {
            UiThread.post(new HideCallback(element, targetController, delay));
        } else {
            ElementRegistry.reportWrongType(registry, "hide", elementId, "VisibilityChanger");
        }
        return Unit.INSTANCE;
    }

}
