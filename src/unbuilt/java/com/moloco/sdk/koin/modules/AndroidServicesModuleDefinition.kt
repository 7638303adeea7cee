/*
 * Registers the app, network, device, screen, time, proto encoder, ad data and audio services into
 * a Koin module the caller supplies. Each uses factoryOf, so every lookup builds a fresh instance
 * whose constructor arguments come from the same container. Each definition has its own options
 * block.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.services.AdDataServiceImpl
import com.moloco.sdk.internal.services.AndroidDeviceInfoService
import com.moloco.sdk.internal.services.AppInfoServiceImpl
import com.moloco.sdk.internal.services.AudioServiceImpl
import com.moloco.sdk.internal.services.NetworkInfoServiceImpl
import com.moloco.sdk.internal.services.ScreenInfoServiceImpl
import com.moloco.sdk.internal.services.TimeProviderServiceImpl
import com.moloco.sdk.internal.services.proto.ProtoEncoderServiceImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf

private object AndroidServicesModuleDefinition {
    /**
     * As an invoke operator, the object is called like a function with a module, and it only adds
     * definitions to that module.
     */
    operator fun invoke(module: Module) {
        /**
         * Services that provide information about AppInfo, NetworkInfo, DeviceInfo.
         */
        module.factoryOf(::AppInfoServiceImpl) {
            appInfoServiceOptions()
        }

        module.factoryOf(::NetworkInfoServiceImpl) {
            networkInfoServiceOptions()
        }

        module.factoryOf(::AndroidDeviceInfoService) {
            androidDeviceInfoServiceOptions()
        }

        module.factoryOf(::ScreenInfoServiceImpl) {
            screenInfoServiceOptions()
        }

        module.factoryOf(::TimeProviderServiceImpl) {
            timeProviderServiceOptions()
        }

        module.factoryOf(::ProtoEncoderServiceImpl) {
            protoEncoderServiceOptions()
        }

        module.factoryOf(::AdDataServiceImpl) {
            adDataServiceOptions()
        }

        module.factoryOf(::AudioServiceImpl) {
            audioServiceOptions()
        }
    }
}
