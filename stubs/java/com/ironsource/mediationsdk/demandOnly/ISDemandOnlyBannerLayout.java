// Stand-in for the ironSource SDK's demand-only banner layout (not served to this build).
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.ISBannerSize;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private ISDemandOnlyBannerListener listener;

    public ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public ISBannerSize getSize() { return size; }
    public ISDemandOnlyBannerListener getBannerDemandOnlyListener() { return listener; }
    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) { this.listener = listener; }
    public void removeBannerListener() { this.listener = null; }
}
