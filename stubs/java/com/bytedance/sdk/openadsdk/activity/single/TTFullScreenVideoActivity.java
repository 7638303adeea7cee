// Stand-in for the Pangle SDK's full-screen ad screen (com.bytedance.sdk.openadsdk.activity.single.TTFullScreenVideoActivity), not
// served to this build: the interstitial it is opened for (its "ad_id") reports showed when the screen first resumes and
// dismissed when the screen finishes (the player closes it).
package com.bytedance.sdk.openadsdk.activity.single;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;

public class TTFullScreenVideoActivity extends Activity {
    private PAGInterstitialAd ad;

    @Override
    protected void onResume() {
        super.onResume();
        if (ad == null) {
            ad = PAGInterstitialAd.standInShowing(getIntent().getIntExtra("ad_id", 0));
            if (ad != null) ad.standInShowed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (ad != null) ad.standInDismissed();
        ad = null;
    }
}
