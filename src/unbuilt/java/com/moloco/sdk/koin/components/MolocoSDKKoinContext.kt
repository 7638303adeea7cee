package com.moloco.sdk.koin.components

import android.app.Application
import android.content.Context
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.koin.modules.analyticsModule
import com.moloco.sdk.koin.modules.androidServicesModule
import com.moloco.sdk.koin.modules.initModule
import com.moloco.sdk.koin.modules.molocoXenossModule
import com.moloco.sdk.koin.modules.storageModule
import com.moloco.sdk.koin.modules.userTrackerModule
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.module

/**
 * Holds the SDK's own Koin instance, built from a standalone KoinApplication
 * instead of the global Koin context.
 */
object MolocoSDKKoinContext {

    /**
     * Application context should be always initialized before any other Koin related components
     */
    internal lateinit var appContext: Context

    /**
     * Lazy initialized instance to be created at the first access only
     */
    val koin: Koin by lazy {
        // Reading koin runs this block once and builds a private KoinApplication, so it never
        // touches the global Koin context and is not shared with other Koin users.
        val koinInstance = KoinApplication.init().run {
            // Throws if init has not been called before the first access to koin.
            val context = appContext

            if (koin.logger.isAt(Level.INFO)) {
                koin.logger.info("[init] declare Android Context")
            }

            // check if appContext is instance of type Application
            if (context is Application) {
                // declare Application instance
                val applicationModule = module {
                    // An Application is registered under both the Application and the Context
                    // type, so a get<Context>() lookup also resolves it.
                    single<Application> { context }
                    single<Context> { context }
                }
                koin.loadModules(listOf(applicationModule))
            } else {
                // declare Android Context instance
                val androidContextModule = module {
                    single<Context> { context }
                }
                koin.loadModules(listOf(androidContextModule))
            }

            // Injection modules
            modules(androidServicesModule)
            modules(storageModule)
            modules(userTrackerModule)
            modules(molocoXenossModule)
            modules(initModule)
            modules(analyticsModule)

            // Singles declared with createdAtStart are built here, after every module above has
            // loaded, so their dependencies can resolve.
            koin.createEagerInstances()

            koin
        }

        koinInstance
    }

    /**
     * Initialization method. It must be called first before any components are injected.
     */
    fun init(context: Context) {
        // A second call only logs an error and still replaces appContext; a koin already built
        // keeps the old context.
        if (::appContext.isInitialized) {
            MolocoLogger.error("MolocoSDKKoinContext", "Already initialized!")
        }
        // Stores the application context, not the passed one, so an Activity passed here is not
        // kept alive.
        appContext = context.applicationContext
    }
}
