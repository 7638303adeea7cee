package modules.logging

import abtest.AbTestLog
import ads.AdsLog
import analytics.ets3.EtsTrackerModule
import app.analytics.AnalyticsModule
import app.apps.EasyBatteryApp
import app.identification.IdentificationModule
import attribution.AttributionModule
import config.ConfigLog
import config3.ConfigModule
import consent.module.ConsentModule
import core.CoreLog
import lanvitec.LanviTecLog
import fcm.FcmModule
import logging.LogWrapper
import network.NetworkLog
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
        EasyBatteryApp.easyBattery.setLevel(level)
        EtsTrackerModule.instance.setLevel(level)
        ConfigModule.instance.setLevel(level)
        ConsentModule.instance.setLevel(level)
        SettingsLog.instance.setLevel(level)
        IdentificationModule.instance.setLevel(level)
        AdsLog.instance.setLevel(level)
        RateModule.rateModule.setLevel(level)
        UtilsLog.instance.setLevel(level)
        AbTestLog.instance.setLevel(level)
        NetworkLog.logger.setLevel(level)
        FcmModule.instance.setLevel(level)
        LanviTecLog.instance.setLevel(level)
        AttributionModule.module.setLevel(level)
        ConfigLog.instance.setLevel(level)
        TrackingLog.instance.setLevel(level)
        // Runs last, so this logger takes the new level only after every module logger listed
        // above has it.
        super.setLevel(level)
    }

    companion object {
        /**
         * Shared instance; calling setLevel on it changes the level of all the loggers listed in
         * setLevel.
         */
        val modules = ModuleLogger("Modules", "com.lorrafen.modules")
    }
}
