/*
 * Suspendable block that yields the current state field of a RemoteRepositoryImpl. create binds
 * the same owner to a new continuation, invoke builds that copy and runs it with Unit, and
 * invokeSuspend rethrows a failed result before reading the field, so the block completes without
 * suspending.
 */
package io.bidmachine.rendering.internal.animation;

import io.bidmachine.rendering.internal.RemoteRepositoryImpl;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadStateCoroutine extends SuspendLambda implements Function2 {
    public final RemoteRepositoryImpl owner;

    public ReadStateCoroutine(RemoteRepositoryImpl owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadStateCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        return ((ReadStateCoroutine) create(coroutinescope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The field is read when the block runs, not when it is built, so a change made between
        // the two is seen.
        return this.owner.state;
    }
}
