/*
 * Each call returns RepositoryFactory's result for the context resolved from the ad view's own
 * context.
 */
package io.bidmachine.nativead.view

import io.bidmachine.internal.ContextResolver
import io.bidmachine.rendering.RepositoryFactory

class AdViewContextLambda(private val adView: NativeAdView2) : () -> Any? {
    override fun invoke(): Any? =
        RepositoryFactory.create(ContextResolver.resolve(adView.context))
}
