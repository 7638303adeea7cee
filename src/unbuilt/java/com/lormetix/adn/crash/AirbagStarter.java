/*
 * Gathers the SDK version, channel and a private data directory, then builds an AirbagInitializer
 * with them. Any Throwable raised during setup is caught, so startup never fails here, and an
 * analytics event with code 6000800 is sent instead.
 */
package com.lormetix.adn.crash;

import android.content.Context;
import android.util.Log;

import com.lormetix.adn.appcontext.AppContextProvider;
import com.lormetix.adn.event.ClickEvent;
import com.lormetix.adn.event.EventParams;
import com.lormetix.adn.event3.Analytics;
import com.lormetix.adn.util2.SdkVersion;

public abstract class AirbagStarter {
    public static void startAirbag() {
        Context applicationContext = AppContextProvider.getInstance().getContext();
        try {
            String version = SdkVersion.get();
            String channel = AppContextProvider.getInstance().getSettings().getChannel();
            // getDir with mode 0 (MODE_PRIVATE) creates the directory if it is absent.
            String dataDir = applicationContext.getDir("com_odc_adn_pantheon", 0).getAbsolutePath();
            // Order matches AirbagConfig.init, with the SDK version taking the app-key slot; "{}"
            // makes every remote option use its default.
            new AirbagInitializer(new Object[]{applicationContext, version, 0, Boolean.FALSE, channel, dataDir, "{}"});
        } catch (Throwable t) {
            ClickEvent event = new ClickEvent(6000800);
            EventParams params = new EventParams();
            params.put("ot", Log.getStackTraceString(t));
            Analytics.report(event);
        }
    }
}
