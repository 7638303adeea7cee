/*
 * Fetches the settings object from the manager with v, hands the flag to C, calls K on the same
 * object, then logs the value.
 */
package com.mopub.common.privacy;

import lib.common.ads.log.AdsLog;
import h.p.a.g.b;

/**
 * Passes whether GDPR applies on to MoPub.
 */
public final class MoPubConsentRouter {

    public static void setGdprApplies(final PersonalInfoManager personalInfoManager, final boolean applies) {
        final b moPubConsentSettings = personalInfoManager.v();
        moPubConsentSettings.C(applies);

        moPubConsentSettings.K();

        AdsLog.logger.log("Writing setGdprApplies to MoPub: applies=" + applies);
    }
}
