// Stand-in for the Fyber (DT Exchange) adapter of Google Mobile Ads (not served to this build): a key for network extras.
package com.google.ads.mediation.fyber;

public class FyberMediationAdapter {
}
