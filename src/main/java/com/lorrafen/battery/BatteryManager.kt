/*
 * Builds one BatteryConsumptionTracker per instance and wires it to the app's config, lifecycle
 * event source, analytics, connection manager and a battery info provider. Instances are reached
 * through the companion's SingletonHolder, which takes a Context.
 */
package com.lorrafen.battery

import android.content.Context
import analytics.Analytics
import androidx.annotation.Keep
import app.utils.SingletonHolder
import battery.consumption.BatteryConsumptionTracker
import battery.consumption.TrackerDependencies
import battery2.BatteryInfoProviderImpl
import config.Config
import app.time.Clock
import lifecycle.LifecycleImpl
import network2.ConnectionManager

internal class BatteryManager(context: Context) {

    @Keep
    private val tracker: BatteryConsumptionTracker

    init {
        val clock = Clock()
        val applicationTracker = LifecycleImpl.FACTORY.requireValue().appEventSource
        val configSource = Config.requireValue()
        val analyticsTracker = Analytics.getInstance()
        val connectionManager = ConnectionManager.getOrCreate(context)
        val batteryInfoProvider = BatteryInfoProviderImpl(context)

        tracker = BatteryConsumptionTracker(
            configSource = configSource,
            applicationTracker = applicationTracker,
            clock = clock,
            dataProvider = batteryInfoProvider,
            deps = TrackerDependencies(analyticsTracker, connectionManager)
        )
    }

    companion object : SingletonHolder<BatteryManager, Context>(::BatteryManager)
}
