/*
 * Adapts a Kotlin one-argument callback that receives a Boolean flag into a call to the owner's
 * onReady, returning Unit.
 */
package app.flow.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlagChangeHandler implements Function1 {

    public final EtsAnalyticsConnector owner;

    public FlagChangeHandler(final EtsAnalyticsConnector owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object o) {
        // The cast unboxes the argument, so a null or non-Boolean argument throws here before
        // onReady runs.
        final boolean booleanValue = (boolean) o;
        // Reports the service ready whatever the flag value is.
        this.owner.onReady();
        return Unit.INSTANCE;
    }
}
