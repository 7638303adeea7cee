/*
 * Suspendable command that looks up a named object through a CommandOwner and, if it implements
 * Schedule, posts a schedule call with the stored delay to the UI thread. A name that resolves to
 * nothing and an object of another type are each reported to the owner under "schedule". The block
 * returns Unit in every case without suspending.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Schedule;
import io.bidmachine.rendering.utils.UiThread;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScheduleCommandCoroutine extends SuspendLambda implements Function2 {
    public final CommandOwner owner;
    public final String name;
    /**
     * The delay is passed to schedule unchanged; its unit and range are set by the Schedule
     * implementation, not checked here.
     */
    public final long delay;

    public ScheduleCommandCoroutine(CommandOwner owner,
                                    String name,
                                    Continuation continuation,
                                    long delay) {
        super(2, continuation);
        this.owner = owner;
        this.name = name;
        this.delay = delay;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScheduleCommandCoroutine(this.owner, this.name, continuation, this.delay);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        return ((ScheduleCommandCoroutine) create(coroutinescope,
                (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CommandOwner host = this.owner;
        // The name is resolved when the block runs, not when the command is built.
        Object resolvedObj = host.findObject(this.name);
        if (resolvedObj == null) {
            // A null lookup is reported with the command name and the requested object name.
            CommandOwner.reportMissing(host, "schedule", this.name);
        } else if (Schedule.class.isInstance(resolvedObj)) {
            if (Schedule.class.isInstance(resolvedObj)) {
                // The schedule call runs later on the UI thread, so any wait it starts begins
                // after this block has returned.
                UiThread.post(new Action() {
                    @Override
                    public void execute() {
                        ((Schedule) resolvedObj).schedule(delay);
                    }
                });
            }
        } else {
            // An object that exists but is not a Schedule is reported together with the expected
            // type.
            CommandOwner.reportWrongType(host, "schedule", this.name, "Schedule");
        }
        return Unit.INSTANCE;
    }
}
