// Stand-in for the Bigo Ads SDK's consent kinds (sg.bigo.ads.ConsentOptions, not served to this build).
package sg.bigo.ads;

public enum ConsentOptions { GDPR, CCPA, LGPD, COPPA }
