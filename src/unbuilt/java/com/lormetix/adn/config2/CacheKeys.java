/*
 * Builds a numeric cache key from three digits and the ad format's type, which is padded to two
 * digits. On tablets the key is prefixed with "1".
 */
package com.lormetix.adn.config2;

import android.text.TextUtils;

import com.lormetix.adn.ads.LormeTixAdFormat;
import com.lormetix.adn.core.SdkContext;
import com.lormetix.adn.util2.TabletChecker;
import com.lormetix.adn.model.AdInfo;

import java.util.Locale;

public abstract class CacheKeys {

    public static String buildCacheKey(AdInfo config2) {
        final String FMT_REMOTE_ADVANCED = "1%d%d%d%02d";
        final String FMT_REMOTE_BASIC = "%d%d%d%02d";

        boolean debug = SdkContext.getInstance().getConfig().isDebug();
        int adj = config2.getCreativeType();
        int imageType = 1;
        int variant = debug ? 2 : 1;
        // 0 for creative type 3, otherwise 2 when taller than wide, else 1
        int direction = adj == 3 ? 0 : config2.getCreativeHeight() > config2.getCreativeWidth() ? 2 : 1;
        int shareControl = adj;
        LormeTixAdFormat adType = config2.getAdFormat();
        // Banner zeroes share control, image type and variant. Native zeroes image type and
        // variant. App open keeps the variant and sets image type 2 only when the creative is
        // portrait. Every other format uses the orientation digit as its image type. For native
        // and app open with creative type 3, share control becomes 1 without that format's
        // creative and 2 with it.
        switch (adType) {
            case BANNER:
                variant = 0;
                shareControl = 0;
                imageType = 0;
                break;
            case NATIVE:
                if (adj == 3) {
                    shareControl = TextUtils.isEmpty(config2.getNativeCreative()) ? 1 : 2;
                }
                imageType = 0;
                variant = 0;
                break;
            case APP_OPEN:
                if (adj == 3) {
                    shareControl = TextUtils.isEmpty(config2.getAppOpenCreative()) ? 1 : 2;
                }
                if (config2.getCreativeHeight() > config2.getCreativeWidth()) {
                    imageType = 2;
                }
                break;
            default:
                imageType = direction;
                break;
        }
        // Example: on a phone, not in debug, an app open ad with creative type 3, no app open
        // creative and a portrait size gives 1, 2 and 1. With a format type of 5, the key is
        // "12105".
        String format = TabletChecker.isTablet() ?
                FMT_REMOTE_ADVANCED : FMT_REMOTE_BASIC;
        return String.format(Locale.CHINA, format,
                shareControl, imageType, variant, adType.type);
    }
}
