/*
 * Sends the end-card message to a renderer and decides when its close button appears, using a
 * per-format delay setting.
 */
package com.lormetix.adn.config2;

import com.lormetix.adn.format.AdFormat2;
import com.lormetix.adn.model.AdInfo;
import com.lormetix.adn.settings.AdSettings;

public abstract class EndCardHelper {

    /**
     * Interstitial is checked before rewarded, and each has its own setting key with a default of
     * 5 seconds. Other or missing formats use an empty key with a default of 0.
     */
    public static int getEndCardDelay(AdInfo config2) {
        if (config2 == null) return 0;
        final String k;
        final int defDelay;
        AdFormat2 fmt = config2.getFormatInfo();
        if (fmt == null) {
            k = "";
            defDelay = 0;
        } else if (fmt.isInterstitial()) {
            defDelay = 5;
            k = "skiect";
        } else if (fmt.isRewarded()) {
            defDelay = 5;
            k = "skrect";
        } else {
            k = "";
            defDelay = 0;
        }
        int show = AdSettings.getInt(k,
                defDelay, config2.getAdFormat(), config2);
        return show;
    }

    public static void showEndCard(AdRenderer renderer, AdInfo config2) {
        renderer.trackCall("showEndCard");
        JsonBuilder meta = new JsonBuilder().withEndCard();
        int delay = getEndCardDelay(config2);
        // A delay of 0 or less puts the close button in the same message. Otherwise the close
        // button is sent alone later: a delay of 5 seconds becomes a 5000 ms post on the
        // renderer's handler, after the end card has already gone out.
        if (delay <= 0) {
            meta.withCloseButton();
        } else {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    renderer.send(new JsonBuilder().withCloseButton().build());
                }
            };
            renderer.getHandler().postDelayed(r, 1000L * delay);
        }
        renderer.send(meta.build());
    }

}
