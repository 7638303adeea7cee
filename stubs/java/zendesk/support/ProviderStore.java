// Stand-in for the Zendesk Support SDK's provider store (zendesk.support.ProviderStore; not served to
// this build).
package zendesk.support;

public class ProviderStore {
    private final RequestProvider requestProvider = new RequestProvider();

    public RequestProvider requestProvider() {
        return requestProvider;
    }
}
