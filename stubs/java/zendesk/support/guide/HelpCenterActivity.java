// Stand-in for the Zendesk Support SDK's help center screen (zendesk.support.guide.HelpCenterActivity;
// not served to this build). The builder opens it with its settings under "ZENDESK_CONFIGURATION", as
// the SDK does; the screen itself shows nothing (the articles come from the support desk server).
package zendesk.support.guide;

import android.app.Activity;

import zendesk.support.ScreenBuilder;

public class HelpCenterActivity extends Activity {
    public static ScreenBuilder builder() {
        return new ScreenBuilder(HelpCenterActivity.class);
    }
}
