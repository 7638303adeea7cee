/*
 * Holds mutable click state from the interaction layer, which ClickRequest.Builder.fromParams
 * turns into a request. The constructor sets errorCode to -999 and retries to zero, sets allowed,
 * and clears consumed and handled.
 */
package com.lormetix.adn.deeplink;

import org.json.JSONArray;

import com.lormetix.adn.ad.AdConfig2;

public class ClickParams {

    public final AdConfig2 ad;
    public JSONArray extras;
    public int index;
    public int resultCode;
    public String url;
    public int errorCode;
    public int retries;
    public boolean consumed;
    public boolean allowed;
    public boolean handled;
    
    public ClickParams(AdConfig2 ad) {
        this.errorCode = -999;
        this.retries = 0;
        this.consumed = false;
        this.allowed = true;
        this.handled = false;
        this.ad = ad;
    }

    public AdConfig2 getAd() {
        return this.ad;
    }
}
