/*
 * Implements five callback interfaces on one object that holds a target and a kind. Each method
 * casts the target to the type it needs, so an instance works only through the interface its
 * target fits. Only get reads kind: 2 returns AdResponse.b on the target, and any other kind
 * builds a log message from it.
 */
package vendorlist;

import com.chartboost.sdk.impl.ql_2;
import com.chartboost.sdk.view.FullscreenAdActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource;

import app.viewbinding.ContextUtilsKt;

import io.bidmachine.AdResponse;

import net.pubnative.lite.sdk.contentinfo.AdFeedbackView;
import net.pubnative.lite.sdk.mraid.MRAIDView;

import ox.i_2;

public final class MultiCallback implements i_2, OnSuccessListener, io.bidmachine.utils.lazy.b_2, MRAIDView.OnExpandCreativeFailListener, ql_2.b_2 {
    public final int kind;
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.chartboost.sdk.impl.ql_2.b_2
    public void a() {
        FullscreenAdActivity.a((com.chartboost.sdk.impl.l) this.target);
    }

    @Override // io.bidmachine.utils.lazy.b_2
    public Object get() {
        switch (this.kind) {
            case 2:
                return AdResponse.b((AdResponse) this.target);
            default:
                // The concatenation uses the target's toString, so the message shows whatever that
                // prints.
                return "Dispatching tracking fail to server - " + ((io.bidmachine.utils.a_2) this.target);
        }
    }

    @Override // net.pubnative.lite.sdk.mraid.MRAIDView.OnExpandCreativeFailListener
    public void onExpandFailed() {
        AdFeedbackView.a((AdFeedbackView) this.target);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        AndroidAppSetIdDataSource.a((dz.l) this.target, obj);
    }

    @Override // ox.i_2
    public void a(ay.d.a_2 emitter) {
        VendorListRepository repository = (VendorListRepository) this.target;
        String str = (String) repository.settings.storedLanguageTags().get();
        // emitter.g is called only when tags are stored and differ from the device's current ones.
        // For example, stored en-US with device de-DE calls it, while an empty stored value or
        // equal tags call nothing.
        if (str.length() > 0 && !ContextUtilsKt.getLanguageTags(repository.context).equals(str)) {
            emitter.g(ny.i0_2.a);
        }
    }
}
