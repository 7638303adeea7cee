/*
 * Picks the ordered list of click steps for a request: the full list when the ad asks for it,
 * otherwise a shorter one. HandlerChain tries the listed classes in order and stops at the first
 * step whose handle returns true.
 */
package com.lormetix.adn.deeplink;

public abstract  class ChainFactory {

    public static class FullChain extends HandlerChain  {
        public FullChain() {
            this.handlers.add(ReportHandler.class);
            this.handlers.add(ActivityStep.class);
            this.handlers.add(IntentUrlHandler.class);
            this.handlers.add(PlayStoreHandler.class);
            this.handlers.add(BrowserStep.class);
        }
    }

    
    /**
     * Leaves out IntentUrlHandler and PlayStoreHandler, so after ActivityStep only BrowserStep is
     * left.
     */
    public static class BasicChain extends HandlerChain {
        public BasicChain() {
            this.handlers.add(ReportHandler.class);
            this.handlers.add(ActivityStep.class);
            this.handlers.add(BrowserStep.class);
        }
    }

    public static ClickExecutor create(ClickRequest clickRequest) {
        if (clickRequest.fullChain) {
            return new FullChain();
        }
        return new BasicChain();
    }
}
