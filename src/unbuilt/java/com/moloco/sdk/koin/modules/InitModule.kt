/*
 * Declares a Koin module that registers the SDK's initialization components as singletons, each
 * built on first request and then shared.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.AdFactory
import com.moloco.sdk.internal.AdFactoryImpl
import com.moloco.sdk.internal.applicationPackageName
import com.moloco.sdk.internal.services.AppInfoService
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.init.InitApi
import com.moloco.sdk.internal.services.init.InitApiImpl
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.InitServiceImpl
import com.moloco.sdk.internal.services.init.InitTrackingApi
import com.moloco.sdk.internal.services.init.InitTrackingApiImpl
import com.moloco.sdk.internal.services.usertracker.UserTrackerService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.HttpClient
import f50.b_2
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val InitModule = module {
    // Registered under both AdFactoryImpl and AdFactory, so a request for either type returns the
    // same instance.
    singleOf(::AdFactoryImpl) {
        bind<AdFactory>()
    }

    // The URL keeps its {{region}} placeholder unexpanded at this point.
    single<InitTrackingApi> {
        InitTrackingApiImpl(
            "https://noti-{{region}}.adnet.example/sdk/init", applicationPackageName(), b_2.a_5.value
        )
    }

    // The three services are resolved from the Koin graph when this is first built, so a loaded
    // module must declare them.
    single<InitApi> {
        InitApiImpl(
            get<DeviceInfoService>(),
            get<AppInfoService>(),
            get<UserTrackerService>(),
            "1.7.0",
            "https://sdkapi.adnet.example/sdkapiserver/v1",
            5000L,
            HttpClient()
        )
    }

    // Each constructor argument is resolved from the graph by type.
    singleOf(::InitServiceImpl) {
        bind<InitService>()
    }
}
