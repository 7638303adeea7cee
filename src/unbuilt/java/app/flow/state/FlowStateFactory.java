/*
 * Each invoke creates a new InstantEtsTracker from the owner's context and the info of the
 * instance returned by Identification.Companion.getInstance(), read at call time.
 */
package app.flow.state;

import dz.Function0;

import identification.Identification;

public final class FlowStateFactory implements Function0 {

    public final EtsAnalyticsConnector owner;

    public FlowStateFactory(final EtsAnalyticsConnector owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return new InstantEtsTracker(this.owner.context, Identification.Companion.getInstance().getInfo());
    }
}
