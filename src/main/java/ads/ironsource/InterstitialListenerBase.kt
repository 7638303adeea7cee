/*
 * Supplies empty bodies for the six demand-only interstitial callbacks, so a subclass bound to one
 * instanceId overrides only the events it handles. The base never compares the stored id with the
 * id each callback receives.
 */
package ads.ironsource

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

abstract class InterstitialListenerBase(val instanceId: String) :
    ISDemandOnlyInterstitialListener {


    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {

    }

    override fun onInterstitialAdReady(instanceId: String) {

    }

    override fun onInterstitialAdOpened(instanceId: String) {

    }

    override fun onInterstitialAdClosed(instanceId: String) {

    }

    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {

    }

    override fun onInterstitialAdClicked(instanceId: String) {

    }


}
