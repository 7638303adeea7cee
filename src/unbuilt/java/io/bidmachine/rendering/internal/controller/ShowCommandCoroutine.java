/*
 * Suspendable command that looks up a named object through one CommandOwner and, if it is a
 * VisibilityChanger, posts to the UI thread a request to make it visible. The request goes through
 * a second CommandOwner, the target, with a VisibilityRunnable that sets the changer visible.
 * Whether the change is animated depends only on whether the stored Integer is null. A name that
 * resolves to nothing and an object of another type are each reported under "show", and the block
 * returns Unit without suspending.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.utils.UiThread;
import io.bidmachine.rendering.utils.VisibilityChanger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ShowCommandCoroutine extends SuspendLambda implements Function2 {
    public final CommandOwner owner;
    public final String name;
    /**
     * The owner resolves the name, while the target is the owner passed to changeVisibility; they
     * may differ.
     */
    public final CommandOwner target;
    /**
     * Only whether this value is null matters here; its number is never read.
     */
    public final Integer value;

    public ShowCommandCoroutine(CommandOwner ownerVal,
                                String name,
                                Continuation continuation,
                                CommandOwner targetVal,
                                Integer value) {
        super(2, continuation);
        this.owner = ownerVal;
        this.name = name;
        this.target = targetVal;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowCommandCoroutine(this.owner, this.name, continuation, this.target, this.value);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        return ((ShowCommandCoroutine) create(coroutinescope,
                (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CommandOwner host = this.owner;
        // The lookup happens when the block runs, not when it is built.
        Object resolvedObj = host.findObject(this.name);
        if (resolvedObj == null) {
            // A null lookup is reported with the command name and the requested object name.
            CommandOwner.reportMissing(host, "show", this.name);
        } else if (VisibilityChanger.class.isInstance(resolvedObj)) {
            if (VisibilityChanger.class.isInstance(resolvedObj)) {
                UiThread.post(new Action() {
                    @Override
                    public void execute() {
                        VisibilityChanger changer = (VisibilityChanger) resolvedObj;
                        // Any non-null value turns animation on, so 0 and 500 both give animated
                        // true, and only null gives false.
                        boolean animated = value != null;
                        // The runnable sets the same changer visible, and it is handed to
                        // changeVisibility together with the changer itself.
                        VisibilityRunnable visibilityRunnable = new VisibilityRunnable(changer);
                        // The third argument true asks for a show; this command never hides.
                        CommandOwner.changeVisibility(target, changer, true, animated, visibilityRunnable);
                    }
                });
            }
        } else {
            // An object that exists but is not a VisibilityChanger is reported together with the
            // expected type.
            CommandOwner.reportWrongType(host, "show", this.name, "VisibilityChanger");
        }
        return Unit.INSTANCE;
    }
}
