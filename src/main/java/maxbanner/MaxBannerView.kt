/*
 * A MAX ad view bound to one AdUnit, built with a given configuration. It carries an attached flag
 * that other code sets and clears, and reports each touch to DetectTouchUtils before normal
 * dispatch.
 */
package maxbanner

import android.annotation.SuppressLint
import android.view.MotionEvent
import ads.adunit.AdUnit
import com.applovin.mediation.MaxAdViewConfiguration
import com.applovin.mediation.ads.MaxAdView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("ViewConstructor")
internal class MaxBannerView(
    val adUnit: AdUnit,
    configuration: MaxAdViewConfiguration,
) : MaxAdView(adUnit.id, configuration) {

    /**
     * Starts false. clearBanner and BannerAd2.destroy both reset it to false.
     */
    val attached: AtomicBoolean = AtomicBoolean(false)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every event, including null, is reported under the "com.applovin" label. The super
        // dispatch result is returned unchanged.
        DetectTouchUtils.viewOnTouch("com.applovin", this, ev)
        return super.dispatchTouchEvent(ev)
    }
}
