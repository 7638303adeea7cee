/*
 * Builds the SDK's dependency holder. Constructing it first initializes the Koin context from the
 * Android context, then passes that Koin instance to XenossKoinContext. After that, each service
 * property resolves lazily from the container on first read. getKoin is overridden so that every
 * inject call uses MolocoSDKKoinContext.koin instead of a global Koin. The companion keeps one
 * shared instance, which callers assign and can check with isSDKComponentInitialized.
 */
package com.moloco.sdk.koin.components

import android.content.Context
import com.moloco.sdk.Init
import com.moloco.sdk.internal.AdFactory
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.internal.services.AppInfoService
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.InitTrackingApi
import com.moloco.sdk.internal.services.usertracker.UserTrackerService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.koin.XenossKoinContext
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

public class MolocoSDKComponent(context: Context) : KoinComponent {

    /**
     * The order matters: getKoin() on the next line reads MolocoSDKKoinContext.koin, so the
     * context must be initialized first.
     */
    init {
        MolocoSDKKoinContext.init(context)
        XenossKoinContext.init(getKoin())
    }

    public val appInfoService: AppInfoService by inject()
    public val deviceInfoService: DeviceInfoService by inject()
    public val audioService: AudioService by inject()
    public val userTrackerService: UserTrackerService by inject()
    public val initTrackingApi: InitTrackingApi by inject()

    public val initService: InitService by inject()

    public val userEventConfigService: CustomUserEventConfigService by inject()
    public val customUserEventBuilderService: CustomUserEventBuilderService by inject()

    public val appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker by inject()

    /**
     * Each call does a fresh lookup and passes the init response as a definition parameter;
     * whether the AdFactory is new depends on its Koin definition.
     */
    public fun adFactory(initResponse: Init.SDKInitResponse): AdFactory = inject<AdFactory> { parametersOf(initResponse) }.value

    override fun getKoin(): Koin = MolocoSDKKoinContext.koin

    /**
     * This one is not resolved through Koin and is built anew on every call.
     */
    public fun persistentHttpRequest(): PersistentHttpRequest = PersistentHttpRequest()

    public companion object {
        // Reading this before it is assigned throws UninitializedPropertyAccessException.
        public lateinit var component: MolocoSDKComponent
        public fun isSDKComponentInitialized(): Boolean = ::component.isInitialized
    }
}
