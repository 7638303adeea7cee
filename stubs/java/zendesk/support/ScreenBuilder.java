// Stand-in for the Zendesk Support SDK's screen builders (the help center's and the ticket list's;
// not served to this build): opens the screen with the given settings in its intent.
package zendesk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import zendesk.config.ConfigurationContainer;

public class ScreenBuilder {
    private final Class<? extends Activity> screen;

    public ScreenBuilder(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    public void show(Context context, ConfigurationContainer... configurations) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("ZENDESK_CONFIGURATION", new ArrayList<>(Arrays.asList(configurations)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
