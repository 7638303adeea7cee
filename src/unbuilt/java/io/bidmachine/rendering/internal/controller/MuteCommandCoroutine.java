/*
 * Suspendable command that looks up a named object through a CommandOwner and, if it is Mutable,
 * posts a mute call carrying the stored Integer to the UI thread. A name that resolves to nothing
 * and an object of another type are each reported to the owner instead. In all three cases the
 * block returns Unit without suspending.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Mutable;
import io.bidmachine.rendering.utils.UiThread;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MuteCommandCoroutine extends SuspendLambda implements Function2 {
    public final CommandOwner owner;
    public final String name;
    /**
     * The Integer is passed to mute exactly as stored, null included.
     */
    public final Integer value;

    public MuteCommandCoroutine(CommandOwner owner,
                                String name,
                                Continuation continuation,
                                Integer value) {
        super(2, continuation);
        this.owner = owner;
        this.name = name;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MuteCommandCoroutine(this.owner, this.name, continuation, this.value);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        return ((MuteCommandCoroutine) create(coroutinescope,
                (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CommandOwner host = this.owner;
        // The lookup happens when the block runs, not when it is built, so an object registered
        // after the command was created can still be found.
        Object resolvedObj = host.findObject(this.name);
        if (resolvedObj == null) {
            // A null lookup is reported under the command name "mute" together with the requested
            // object name.
            CommandOwner.reportMissing(host, "mute", this.name);
        } else if (Mutable.class.isInstance(resolvedObj)) {
            if (Mutable.class.isInstance(resolvedObj)) {
                // The mute call runs later on the UI thread, so this block returns before the
                // object is actually muted.
                UiThread.post(new Action() {
                    @Override
                    public void execute() {
                        ((Mutable) resolvedObj).mute(value);
                    }
                });
            }
        } else {
            // A resolved object that is not Mutable is reported with the type that was expected.
            CommandOwner.reportWrongType(host, "mute", this.name, "Mutable");
        }
        return Unit.INSTANCE;
    }
}
