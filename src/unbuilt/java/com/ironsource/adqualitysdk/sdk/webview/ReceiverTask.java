/*
 * When executed, forwards the ConfigCallback's firstValue and secondValue to its owner's dispatch,
 * always with the flag false.
 */
package com.ironsource.adqualitysdk.sdk.webview;

final class ReceiverTask extends Task2 {
    private ConfigCallback outer;

    public ReceiverTask(ConfigCallback owner) {
        super();
        this.outer = owner;
    }

    @Override
    public final void execute() {
        boolean paramFlag = false;
        ConfigCallback outer = this.outer;
        outer.owner.dispatch(outer.firstValue, outer.secondValue, paramFlag);
    }
}
