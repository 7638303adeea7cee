/*
 * Suspendable block that calls start() on an AdPrefsHeaderData and returns its result. create
 * binds the same owner to a new continuation, invoke builds that copy and runs it with Unit, and
 * invokeSuspend rethrows a failed result first, then returns without suspending.
 */
package io.bidmachine.rendering.internal.animation;

import io.bidmachine.rendering.internal.AdPrefsHeaderData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StartAnimationCoroutine extends SuspendLambda implements Function2 {
    public final AdPrefsHeaderData owner;

    public StartAnimationCoroutine(AdPrefsHeaderData owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartAnimationCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        return ((StartAnimationCoroutine) create(coroutinescope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Whatever start() returns becomes the block's result; if start() throws, the exception
        // leaves invokeSuspend unchanged.
        return this.owner.start();
    }
}
