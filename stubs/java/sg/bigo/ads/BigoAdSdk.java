// Stand-in for the Bigo Ads SDK (sg.bigo.ads.BigoAdSdk, not served to this build): keeps the user's consent
// for each kind it is given.
package sg.bigo.ads;

import android.content.Context;
import java.util.EnumMap;
import java.util.Map;

public class BigoAdSdk {
    private static final Map<ConsentOptions, Boolean> consents = new EnumMap<>(ConsentOptions.class);

    public static void setUserConsent(Context context, ConsentOptions option, boolean consent) {
        synchronized (consents) { consents.put(option, consent); }
    }
}
