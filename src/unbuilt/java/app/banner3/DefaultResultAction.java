/*
 * Supplier that returns a new flow from FlowFactory.create on each invoke.
 */
package app.banner3;

import flows.FlowFactory;

import functions.Function0;

public final class DefaultResultAction implements Function0 {
    @Override
    public final Object invoke() {
        return FlowFactory.create(1, 0, null, 6);
    }
}
