/*
 * Suspendable command that looks up a named object through a CommandOwner and, if it is a
 * TargetObject, posts a click carrying the ClickTarget's value to the UI thread. A name that
 * resolves to nothing and an object of another type are each reported to the owner under
 * "onClickResolved". In every case the block returns Unit at once without suspending.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.TargetObject;
import io.bidmachine.rendering.utils.UiThread;
import io.bidmachine.util.ClickTarget;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OnClickCommandCoroutine extends SuspendLambda implements Function2 {
    public final CommandOwner owner;
    public final String name;
    /**
     * Only this target's value field is used, and it is read when the posted action runs, not when
     * the command is built.
     */
    public final ClickTarget target;

    public OnClickCommandCoroutine(CommandOwner owner,
                                   String name,
                                   Continuation continuation,
                                   ClickTarget clickTarget) {
        super(2, continuation);
        this.owner = owner;
        this.name = name;
        this.target = clickTarget;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OnClickCommandCoroutine(this.owner, this.name, continuation, this.target);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        return ((OnClickCommandCoroutine) create(coroutinescope,
                (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CommandOwner host = this.owner;
        // The name is resolved when the block runs, so the object found is whatever the owner
        // holds under that name at that moment.
        Object resolvedObj = host.findObject(this.name);
        if (resolvedObj == null) {
            // A null lookup is reported with the command name and the requested object name.
            CommandOwner.reportMissing(host, "onClickResolved", this.name);
        } else if (TargetObject.class.isInstance(resolvedObj)) {
            if (TargetObject.class.isInstance(resolvedObj)) {
                // The click is posted rather than made here, so it runs on the UI thread after
                // this block has returned.
                UiThread.post(new Action() {
                    @Override
                    public void execute() {
                        ((TargetObject) resolvedObj).click(target.value);
                    }
                });
            }
        } else {
            // An object that exists but is not a TargetObject is reported together with the
            // expected type.
            CommandOwner.reportWrongType(host, "onClickResolved", this.name, "TargetObject");
        }
        return Unit.INSTANCE;
    }
}
