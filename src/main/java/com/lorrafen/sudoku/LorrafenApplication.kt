/*
 * Serves as the shared application base. It installs a process-wide uncaught-exception handler
 * that passes each crash to registered CrashListener objects and then to the handler that was in
 * place before. It exposes the running instance through a static property and sets up logging when
 * the base context is attached. Subclasses supply the game factory and navigator and may replace
 * the promo controller.
 */
package com.lorrafen.sudoku

import abtest.AbHelper
import abtest.AbHelperImpl
import ads.AdsBootstrap
import android.annotation.SuppressLint
import android.content.Context
import com.lorrafen.modules.MultiProcessApplication
import core.CrashListener
import events.LogTree
import games.GameFactory
import java.util.ArrayList
import java.util.logging.Level
import promo.InternalPromoController
import lanvitec.LanviTecLog
import logging.AdsLog
import navigation.ActivityLauncher
import timber.log.Timber

@Suppress("unused")
@SuppressLint("Registered")
abstract class LorrafenApplication : MultiProcessApplication() {

    /**
     * Written from outside this class: MainGame overwrites it with each solved-game count from its
     * repository stream. Readers use gamesWinCount.
     */
    var gamesWinCountBackingField: Int = 0

    val gamesWinCount: Int
        get() = gamesWinCountBackingField

    private val internalPromoController: InternalPromoController = InternalPromoController.create()

    val abHelper: AbHelper = AbHelperImpl()

    override fun onCreate() {
        super.onCreate()
        // Assigned only after super.onCreate() returns. Reading instance before this throws,
        // because it is lateinit.
        instance = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Planted during attachBaseContext, before onCreate, so Timber calls made later in startup
        // reach LogTree.
        Timber.plant(LogTree())
        LanviTecLog.setLevel(Level.OFF)
        AdsLog.setLevel(Level.OFF)
    }

    fun initSdkClasses() {
        Timber.i("Init SDK classes")
    }

    abstract fun getGameFactory(): GameFactory

    abstract fun getNavigator(): ActivityLauncher

    open fun getInternalPromoController(): InternalPromoController = internalPromoController

    fun ebAdsInit() {
        // Subscribing starts the initialization and this method returns without waiting. No result
        // or error is handled here.
        AdsBootstrap.initialize(this).subscribe()
    }

    class CrashHandler : Thread.UncaughtExceptionHandler {

        override fun uncaughtException(t: Thread, e: Throwable) {
            // Listeners are notified while holding the list's lock, so add and remove calls made
            // at the same time wait until every listener has run.
            synchronized(crashListeners) {
                crashListeners.forEach { it.onAppCrashed(t, e) }
            }
            // Forwarding afterwards keeps the earlier crash handling in place. If no default
            // handler existed when the class was initialized, nothing further happens.
            defaultHandler?.uncaughtException(t, e)
        }
    }

    companion object {

        private val defaultHandler: Thread.UncaughtExceptionHandler? =
            Thread.getDefaultUncaughtExceptionHandler()
        /**
         * The handler and both add and remove lock on this list itself. Code that touches the
         * public list directly gets no such locking.
         */
        val crashListeners: MutableList<CrashListener> = ArrayList()

        // Installed after the previous default handler has been captured.
        init {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        }

        fun addCrashListener(listener: CrashListener?) {
            if (null == listener) {
                Timber.e("The listener is null.")
            } else {
                synchronized(crashListeners) {
                    // Duplicates are rejected and logged, so a listener is notified once per
                    // crash.
                    if (!crashListeners.contains(listener)) {
                        crashListeners.add(listener)
                    } else {
                        Timber.e("Listener %s is already registered.", listener)
                    }
                }
            }
        }

        fun removeCrashListener(listener: CrashListener?) {
            if (null == listener) {
                Timber.e("The listener is null.")
            } else {
                synchronized(crashListeners) {
                    // Removing a listener that was never added is logged and leaves the list
                    // unchanged.
                    if (crashListeners.contains(listener)) {
                        crashListeners.remove(listener)
                    } else {
                        Timber.e("Listener %s was not registered.", listener)
                    }
                }
            }
        }

        @JvmStatic
        lateinit var instance: LorrafenApplication
    }
}
