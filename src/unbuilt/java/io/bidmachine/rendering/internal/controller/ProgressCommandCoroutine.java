/*
 * Suspendable command that looks up a named object through a CommandOwner and, if it implements
 * Progress, posts an update with a ratio and a start and end time to the UI thread. A name that
 * resolves to nothing and an object of another type are each reported to the owner under
 * "progress". In every case the block returns Unit without suspending.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Progress;
import io.bidmachine.rendering.utils.UiThread;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProgressCommandCoroutine extends SuspendLambda implements Function2 {
    public final CommandOwner owner;
    public final String name;
    /**
     * The start and end times and the ratio are passed on unchanged; no range is checked here.
     */
    public final long startTime;
    public final long endTime;
    public final float ratio;

    public ProgressCommandCoroutine(CommandOwner owner,
                                    String name,
                                    Continuation continuation,
                                    long startTime,
                                    long endTime,
                                    float ratio) {
        super(2, continuation);
        this.owner = owner;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.ratio = ratio;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the constructor's argument order, with the continuation third and the
        // ratio last.
        return new ProgressCommandCoroutine(this.owner, this.name, continuation, this.startTime, this.endTime, this.ratio);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        return ((ProgressCommandCoroutine) create(coroutinescope,
                (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CommandOwner host = this.owner;
        // The name is resolved when the block runs, not when it is built.
        Object resolvedObj = host.findObject(this.name);
        if (resolvedObj == null) {
            // A null lookup is reported with the command name and the requested object name.
            CommandOwner.reportMissing(host, "progress", this.name);
        } else if (Progress.class.isInstance(resolvedObj)) {
            if (Progress.class.isInstance(resolvedObj)) {
                // The update runs later on the UI thread, so the progress changes after this block
                // returns.
                UiThread.post(new Action() {
                    @Override
                    public void execute() {
                        ((Progress) resolvedObj).update(ratio, startTime, endTime);
                    }
                });
            }
        } else {
            // An object that exists but is not a Progress is reported together with the expected
            // type.
            CommandOwner.reportWrongType(host, "progress", this.name, "Progress");
        }
        return Unit.INSTANCE;
    }
}
