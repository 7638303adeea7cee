// Stand-in for the Zendesk Support SDK's tickets provider (zendesk.support.RequestProvider; the SDK and
// its support desk server are not served to this build). Tickets are sent from the SDK's own ticket
// screen, which is not here either: the device has sent none, so it has none and no unread replies.
// Answers come at once on the caller's thread.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RequestProvider {
    private final List<Request> requests = new ArrayList<>();

    public void getAllRequests(ZendeskCallback<List<Request>> callback) {
        callback.onSuccess(new ArrayList<>(requests));
    }

    public void getUpdatesForDevice(ZendeskCallback<RequestUpdates> callback) {
        callback.onSuccess(new RequestUpdates(new HashMap<String, Integer>()));
    }
}
