// Stand-in for the Zendesk Support SDK's entry (zendesk.support.Support; not served to this build).
// Its providers exist once it is initialised over an initialised Zendesk, as in the SDK.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private ProviderStore providerStore;

    public void init(Zendesk zendesk) {
        if (zendesk.isInitialized() && providerStore == null) {
            providerStore = new ProviderStore();
        }
    }

    /** Null until init has run over an initialised Zendesk. */
    public ProviderStore provider() {
        return providerStore;
    }
}
