package app.flow.state;

import dz.Function1;

import ny.Result;
import ny.Unit;

/**
 * Reacts to a flag change by signalling the owner's result channel.
 */
public final class FlagChangeHandler implements Function1 {

    public final EtsAnalyticsConnector owner;

    public FlagChangeHandler(final EtsAnalyticsConnector owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object o) {
        // The cast requires a non-null Boolean; null throws on unboxing even though the value is
        // unused.
        final boolean booleanValue = (boolean) o;
        // Sends a successful Unit result whatever the flag value is.
        this.owner.resultChannel.g0(new Result<>(Unit.INSTANCE));
        return Unit.INSTANCE;
    }
}
