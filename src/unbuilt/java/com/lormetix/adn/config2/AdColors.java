/*
 * Decides the color string for an ad. Color is enabled only when the per-placement "adms" setting
 * is 1, and the resolved color is then validated.
 */
package com.lormetix.adn.config2;

import android.graphics.Color;
import android.text.TextUtils;

import com.lormetix.adn.common.Defaults;
import com.lormetix.adn.model.AdInfo;
import com.lormetix.adn.settings.RemoteConfig;
import com.lormetix.adn.style.AdColorResolver;

public abstract class AdColors {

    public static boolean isColorEnabled(AdInfo adConfig) {
        int enable = RemoteConfig.getInstance().getInt("adms",
                adConfig.getPlacementId(), Defaults.ADMS_DEFAULT.intValue());
        return enable == 1;
    }

    public static String getColorForAd(AdInfo adConfig) {
        if (adConfig != null && isColorEnabled(adConfig)) {
            return validateColor(AdColorResolver.resolve(adConfig.getFormatInfo()));
        }
        return "";
    }

    /**
     * "false" yields an empty string, any string Color.parseColor accepts is returned as is, and
     * anything else yields "#66121212". getColorForAd also returns "" when the ad is null or color
     * is disabled.
     */
    public static String validateColor(String color) {
        if (TextUtils.equals("false", color)) {
            return "";
        }
        try {
            Color.parseColor(color);
            return color;
        } catch (Exception e) {
            // unparsable colors fall back to the default below
        }
        return "#66121212";
    }
}
