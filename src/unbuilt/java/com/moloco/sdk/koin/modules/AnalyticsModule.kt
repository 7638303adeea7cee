/*
 * Defines the Koin bindings for analytics. It provides an AnalyticsService that sends requests
 * through a persistent HTTP invoker and draws on the custom user event builder and config
 * services. It also provides a tracker that observes the process lifecycle through a
 * background-then-foreground listener. All three bindings are factories, so every lookup builds a
 * new instance.
 */
package com.moloco.sdk.koin.modules

import androidx.lifecycle.ProcessLifecycleOwner
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTrackerImpl
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

private val AnalyticsModule = module {
    // The builder and config services come from other loaded modules; without them, resolution
    // fails.
    factory<AnalyticsService> {
        AnalyticsServiceImpl(
            requestInvoker = PersistentHttpRequest(),
            persistenceLayer = get<CustomUserEventBuilderService>(),
            configStorageLayer = get<CustomUserEventConfigService>(),
        )
    }

    // factoryOf fills the constructor's parameters with get().
    factoryOf(::SingleObserverBackgroundThenForegroundAnalyticsListener)

    // The listener comes from the factory above, so each tracker gets its own listener.
    factory<AnalyticsApplicationLifecycleTracker> {
        AnalyticsApplicationLifecycleTrackerImpl(
            processLifecycle = ProcessLifecycleOwner.get().lifecycle,
            lifecycleObserverCustomBackground = get<SingleObserverBackgroundThenForegroundAnalyticsListener>(),
        )
    }
}

val analyticsModule: Module
    get() = AnalyticsModule
