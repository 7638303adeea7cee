/*
 * Fans one level change out to many module loggers. Calling setLevel here sets the same level on
 * each listed logger in turn, and only then on this wrapper's own logger through the base class.
 * The companion holds one shared instance, so changing its level changes every listed logger
 * together.
 */
package modules.logging

import logging.AbTestLog
import logging.AdsLog
import analytics.ets3.EtsTrackerModule
import app.analytics.AnalyticsModule
import app.apps.BatteryLog
import app.identification.IdentificationModule
import attribution.AttributionModule
import logging.ConfigLog
import config3.ConfigModule
import consent.module.ConsentModule
import core.CoreLog
import lanvitec.LanviTecLog
import fcm.FcmModule
import logging.LogWrapper
import logging.Logs
import rate.RateModule
import settings.SettingsLog
import tracking.TrackingLog
import utils.UtilsLog
import java.util.logging.Level

/**
 * Wraps the logger named "com.lorrafen.modules" and pushes each level change down to every listed
 * module logger.
 */
internal class ModuleLogger(name: String, loggerName: String) : LogWrapper(name, loggerName) {
    // Applies the level to every module logger before this one.
    override fun setLevel(level: Level) {
        CoreLog.instance.setLevel(level)
        AnalyticsModule.instance.setLevel(level)
        BatteryLog.instance.setLevel(level)
        EtsTrackerModule.setLevel(level)
        ConfigModule.CONFIG.setLevel(level)
        ConsentModule.instance.setLevel(level)
        SettingsLog.instance.setLevel(level)
        IdentificationModule.instance.setLevel(level)
        AdsLog.Instance.setLevel(level)
        RateModule.rateModule.setLevel(level)
        UtilsLog.instance.setLevel(level)
        AbTestLog.setLevel(level)
        Logs.logWrapper.setLevel(level)
        FcmModule.instance.setLevel(level)
        LanviTecLog.instance.setLevel(level)
        AttributionModule.module.setLevel(level)
        ConfigLog.instance.setLevel(level)
        TrackingLog.instance.setLevel(level)
        // This runs last, so the wrapper's own level changes only after every listed call returns.
        // If one of those calls throws, the loggers after it and this one keep their old level.
        super.setLevel(level)
    }

    companion object {
        @JvmField
        val modules = ModuleLogger("Modules", "com.lorrafen.modules")
    }
}
