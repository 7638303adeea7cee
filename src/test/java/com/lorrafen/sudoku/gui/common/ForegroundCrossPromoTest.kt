package com.lorrafen.sudoku.gui.common

import ads.AdsManager
import android.os.Looper
import com.google.gson.JsonParser
import com.lorrafen.ads.AdsComponent
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import configs.AppConfigs
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.startUpProvider
import java.lang.reflect.Proxy
import java.time.Duration

/** A screen in front as the app comes to the foreground asks the ads facade for the cross promo. */
@RunWith(RobolectricTestRunner::class)
class ForegroundCrossPromoTest {
    private val instanceField = AdsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private val startUpAds = instanceField.get(null)
    private val placements = mutableListOf<String>()

    /** The start-up ads, which the screens that earlier tests left open hold: no cross promo from them here. */
    @Suppress("UNCHECKED_CAST")
    private val startUpAdFree = AdsManager::class.java.getDeclaredField("adFree").apply { isAccessible = true }
        .get(startUpAds) as BehaviorSubject<Boolean>
    private val wasAdFree = startUpAdFree.value!!.also { startUpAdFree.onNext(true) }

    @After
    fun giveBackTheStartUpAdsAndEvents() {
        startUpAdFree.onNext(wasAdFree)
        instanceField.set(null, startUpAds)
        events("")
    }

    private fun events(json: String) = AppConfigs.getInstance().seasonConfigProvider()
        .update(JsonParser.parseString("""{"seasonal_events": [$json]}""").asJsonObject)

    @Test
    fun aFirstLaunchDuringASeasonShowsItOnlyOnceTheAppComesBack() {
        val facade = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdsComponent::class.java)) { _, method, args ->
            when (method.name) {
                "showInterstitial" -> placements.add(args[0] as String)
                "initialization" -> CompletableDeferred(Unit)
                else -> when (method.returnType) {
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    Long::class.javaPrimitiveType -> 0L
                    Flow::class.java -> emptyFlow<Any>()
                    else -> null
                }
            }
        } as AdsComponent
        instanceField.set(null, AdsManager(RuntimeEnvironment.getApplication(), facade))
        val now = System.currentTimeMillis()
        events("""{"id": 31, "type": "map", "start": ${now - 86_400_000}, "end": ${now + 86_400_000}, "levels_count": 30}""")

        // the manifest's start-up provider attaches the process lifecycle, as on a device
        startUpProvider()
        val main = Robolectric.buildActivity(DcActivityPhone::class.java).setup()
        assertEquals(emptyList<String>(), placements)

        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.restart().resume()
        assertEquals(listOf("app_foreground"), placements)
        // left in the background: the process lifecycle outlives this test
        main.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
