/*
 * Groups three components, each constructed on first read and then returned as the same instance.
 */
package io.bidmachine.analytics.internal.di

import io.bidmachine.analytics.internal.billing.Reader
import io.bidmachine.analytics.internal.collector.Collector
import io.bidmachine.analytics.internal.logcat.LogCache

internal class ServiceLocator {

    val scanner by lazy { LogCache() }
    val reader by lazy { Reader() }
    val processor by lazy { Collector() }
}
