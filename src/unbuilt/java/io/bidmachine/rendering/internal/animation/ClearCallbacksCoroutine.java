/*
 * Suspendable block that stops every animator handle held in an AnimationController's callbacks
 * map and then empties that map. create binds the same owner to a new continuation, invoke builds
 * that copy and runs it with Unit, and invokeSuspend rethrows a failed result before doing the
 * work, so it finishes without suspending and returns Unit.
 */
package io.bidmachine.rendering.internal.animation;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearCallbacksCoroutine extends SuspendLambda implements Function2 {
    public final AnimationController owner;

    public ClearCallbacksCoroutine(AnimationController owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearCallbacksCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        return ((ClearCallbacksCoroutine) create(coroutinescope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AnimationController host = this.owner;
        // Handles are cancelled before the map is cleared, because once the map is emptied they
        // can no longer be reached to stop them.
        for (Map.Entry value : host.callbacks.entrySet()) {
            ((AnimatorHandle) value.getValue()).cancel();
        }
        host.callbacks.clear();
        return Unit.INSTANCE;
    }
}
