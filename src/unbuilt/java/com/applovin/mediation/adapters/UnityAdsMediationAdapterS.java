/*
 * Subclass adding no behavior, exposing the Unity Ads adapter under another class name.
 */
package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import com.applovin.sdk.AppLovinSdk;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class UnityAdsMediationAdapterS extends UnityAdsMediationAdapter
{
    public UnityAdsMediationAdapterS(final AppLovinSdk appLovinSdk) {
        super(appLovinSdk);
    }
}
