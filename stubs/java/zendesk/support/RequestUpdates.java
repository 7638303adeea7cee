// Stand-in for the Zendesk Support SDK's unread replies per ticket (zendesk.support.RequestUpdates;
// not served to this build).
package zendesk.support;

import java.util.Map;

public class RequestUpdates {
    private final Map<String, Integer> updates;

    RequestUpdates(Map<String, Integer> updates) {
        this.updates = updates;
    }

    public int totalUpdates() {
        int total = 0;
        for (Integer count : updates.values()) {
            total += count;
        }
        return total;
    }
}
