/*
 * Creates app-open ad controllers and starts their loads. The static block registers the APPOPEN
 * format with the AdLoader2 singleton once, when the class is initialized, before any instance
 * exists.
 */
package com.lormetix.adn.appopen;

import android.content.Context;

import com.lormetix.adn.adformat.AdFormat2;
import com.lormetix.adn.ads.AdConfig;
import com.lormetix.adn.ads.LormeTixAdFormat;
import com.lormetix.adn.ads.appopen.AppOpenAdListener;
import com.lormetix.adn.ads.appopen.IAppOpenAd;
import com.lormetix.adn.config2.AdLoader2;
import com.lormetix.adn.controller.AbstractAdController;

public class AppOpenAd extends AbstractAdController implements IAppOpenAd {
    static {
        AdLoader2.getInstance().registerFormat(AdFormat2.APPOPEN);
    }

    public AppOpenAd(Context context, String adUnitId) {
        super(context, adUnitId, LormeTixAdFormat.APP_OPEN, new AppOpenAdDelegate(), false);
    }

    @Override
    public void loadAd(AdConfig adConfig, AppOpenAdListener appOpenAdListener) {
        ((AppOpenAdDelegate) this.listener).setDelegate(appOpenAdListener);
        request(adConfig);
    }
}
