/*
 * Suspendable command that looks up a named object through a CommandOwner and, if it is
 * Repeatable, posts a repeat call to the UI thread. A name that resolves to nothing and an object
 * of another type are each reported to the owner under "repeat". The block takes no argument
 * besides the name and returns Unit in every case without suspending.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Repeatable;
import io.bidmachine.rendering.utils.UiThread;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RepeatCommandCoroutine extends SuspendLambda implements Function2 {
    public final CommandOwner owner;
    public final String name;

    public RepeatCommandCoroutine(CommandOwner owner,
                                  String name,
                                  Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RepeatCommandCoroutine(this.owner, this.name, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        return ((RepeatCommandCoroutine) create(coroutinescope,
                (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CommandOwner host = this.owner;
        // The lookup happens when the block runs, so it finds whatever the owner holds under that
        // name at that moment.
        Object resolvedObj = host.findObject(this.name);
        if (resolvedObj == null) {
            // A null lookup is reported with the command name and the requested object name.
            CommandOwner.reportMissing(host, "repeat", this.name);
        } else if (Repeatable.class.isInstance(resolvedObj)) {
            if (Repeatable.class.isInstance(resolvedObj)) {
                // The repeat runs later on the UI thread, so this block returns before the object
                // repeats.
                UiThread.post(new Action() {
                    @Override
                    public void execute() {
                        ((Repeatable) resolvedObj).repeat();
                    }
                });
            }
        } else {
            // An object that exists but is not Repeatable is reported together with the expected
            // type.
            CommandOwner.reportWrongType(host, "repeat", this.name, "Repeatable");
        }
        return Unit.INSTANCE;
    }
}
