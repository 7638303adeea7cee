/*
 * Produces a bidder token for a caller and reports the outcome through the callback and
 * AdEventLogger. A recorded SDK initialization error is passed on as the failure. Otherwise the
 * JSON form of a fresh StringCipher is encrypted with the token key, and the result goes to
 * onSuccess. A null callback makes the call do nothing.
 */
package com.lormetix.adn.util2;

import android.text.TextUtils;

import com.lormetix.adn.ads.LormeTixAdError;
import com.lormetix.adn.managers.LormeTixAdSdk;
import com.lormetix.adn.core.AdCacheManager;
import com.lormetix.adn.request2.AdInternalError;
import com.lormetix.adn.request2.AdErrors;
import com.lormetix.adn.request2.StringCipher;
import com.lormetix.adn.crypto.Crypto;
import com.lormetix.adn.crypto.CryptoKeys;
import com.lormetix.adn.log.AdEventLogger;

/**
 * 生成竞价令牌并通过回调返回。
 */
public abstract class BidderTokenHelper {

    public static void generateToken(LormeTixAdSdk.BidderTokenCallback callback) {
        if (callback == null) {
            return;
        }

        // An init error returns before any token work, so the callback receives exactly one result
        // per call.
        AdInternalError error = AdCacheManager.getInstance().getInitError();
        if (error != null) {
            callback.onFailure(error.toAdError());
            AdEventLogger.log(error.toString());
            return;
        }

        String info = null;
        StringCipher cipher = StringCipher.create();
        // Any exception from building or encrypting the JSON leaves info null, and the empty check
        // below turns that into the UNKNOWN error.
        try {
            String token = cipher.toJson().toString();
            info = Crypto.encrypt(token, CryptoKeys.tokenKey());
        } catch (Throwable ignore) { }

        // Catches both a null and an empty encryption result.
        if (TextUtils.isEmpty(info)) {
            LormeTixAdError error1 = AdErrors.UNKNOWN.toError();
            callback.onFailure(error1);
            AdEventLogger.log(error1.toString());
        } else {
            callback.onSuccess(info);
            AdEventLogger.log(info);
        }
    }
}
