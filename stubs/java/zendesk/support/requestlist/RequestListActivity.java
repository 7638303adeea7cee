// Stand-in for the Zendesk Support SDK's ticket list screen (zendesk.support.requestlist
// .RequestListActivity; not served to this build). The builder opens it with its settings under
// "ZENDESK_CONFIGURATION", as the SDK does; the screen itself shows nothing (the device has no tickets).
package zendesk.support.requestlist;

import android.app.Activity;

import zendesk.support.ScreenBuilder;

public class RequestListActivity extends Activity {
    public static ScreenBuilder builder() {
        return new ScreenBuilder(RequestListActivity.class);
    }
}
