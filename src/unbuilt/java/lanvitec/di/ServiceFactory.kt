/*
 * Wires up services for injection. On every invoke it builds new objects and keeps nothing between
 * calls. The trigger branch reads each repository from the registry's storage module once. It
 * hands that same repository instance to every trigger that needs it, so several triggers share
 * one source. Most metric triggers also share the registry's configPrefs as storage. The product
 * triggers draw on registry trackers and sessionRelay instead. Because ServiceFactory is a () ->
 * Any, it can be passed wherever a no-argument factory lambda is expected.
 */
package lanvitec.di

import app.config.triggers.ActionTrigger
import app.config.triggers.AppStateTrigger
import app.config.triggers.ClickTrigger
import app.config.triggers.CompositeIntTrigger
import app.config.triggers.CrashTrigger
import app.config.triggers.DayTrigger
import app.config.triggers.FakeNewSessionTrigger
import app.config.triggers.InstallTrigger
import app.config.triggers.IntegerStubTrigger
import app.config.triggers.IntegerValueTrigger
import app.config.triggers.IntegerValueTrigger2
import app.config.triggers.LaunchTrigger
import app.config.triggers.LevelTrigger
import app.config.triggers.NoOpRevenueRule
import app.config.triggers.PurchaseTrigger
import app.config.triggers.ScreenTrigger
import app.config.triggers.SessionCountTrigger
import app.config.triggers.SessionIdTrigger
import app.config.triggers.SessionTrigger
import app.config.triggers.SessionTrigger2
import app.config.triggers.SourceTrigger
import app.config.triggers.TimeTrigger
import app.config.triggers.TimerStubTrigger
import app.config.triggers.TimerTrigger
import app.config.triggers.UpdateTrigger
import app.trigger.MetricKey
import app.trigger.MetricsStorageModuleRegistry
import app.trigger.Trigger
import lanvitec.selector.CampaignSelector
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds on demand either a campaign selector (kind 0) or the metric triggers mapped by their key.
 */
internal class ServiceFactory(private val argument: Any, private val kind: Int) : () -> Any {

    /**
     * The result is typed Any, so the caller must cast it to a CampaignSelector or to the trigger
     * map, matching the kind it passed.
     */
    override fun invoke(): Any {
        // Only 0 is special; any other value, negative ones included, takes the trigger branch.
        when(kind) {
            0 -> {
                val value = argument
                // The as cast throws ClassCastException when argument is not an
                // AbstractCampaignSelector; the star projection leaves its type argument
                // unchecked.
                val selector = value as AbstractCampaignSelector<*>
                // A new CampaignSelector is built from the source selector's placementId and
                // filters on every call.
                return CampaignSelector(selector.placementId, selector.filters)
            }
            else -> {
                // A non-zero kind paired with any other argument type fails here with
                // ClassCastException.
                val moduleRegistry = argument as MetricsStorageModuleRegistry
                // storageModule is read once, and every repository below comes from this one
                // reference.
                val storageModule = moduleRegistry.storageModule
                // Gather Storage classes
                val counterRepository = storageModule.counterRepository
                // timerRepository feeds both interImpressionCount and interCpm.
                val timerRepository = storageModule.timerRepository
                val flagRepository = storageModule.flagRepository

                // configRepository is used only by bannerCacheCpm.
                val configRepository = storageModule.configRepository
                val textRepository = storageModule.textRepository
                // userRepository feeds both interCacheCountNs and interCacheCpm.
                val userRepository = storageModule.userRepository

                // sessionRepository feeds interRevenueSum and interCpm; it is separate from
                // registry.sessionRelay, which the product triggers use.
                val sessionRepository = storageModule.sessionRepository
                val gaugeRepository = storageModule.gaugeRepository

                // eventRepository feeds both rewardedRevenueSum and rewardedCpm.
                val eventRepository = storageModule.eventRepository
                val installRepository = storageModule.installRepository

                // adRepository feeds only bannerRevenueLast, and purchaseRepository feeds only
                // rewardedRevenueLast.
                val adRepository = storageModule.adRepository
                val purchaseRepository = storageModule.purchaseRepository

                // relayStateRepository feeds only interRevenueLastArr, which gets no configPrefs
                // storage.
                val relayStateRepository = storageModule.relayStateRepository

                // Each of these five repositories feeds exactly one trigger below.
                val experimentRepository = storageModule.experimentRepository
                val networkRepository = storageModule.networkRepository
                val consentRepository = storageModule.consentRepository
                val revenueRepository = storageModule.revenueRepository
                val relayRepository = storageModule.relayRepository

                // Gather Trigger classes
                val bannerImpressionCount =
                    IntegerValueTrigger(
                        key = MetricKey.BANNER_IMPRESSION,
                        source = counterRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // The trigger's map entry follows the MetricKey passed here, so changing the key
                // moves it in the returned map.
                val interImpressionCount =
                    CompositeIntTrigger(
                        key = MetricKey.INTER_IMPRESSION,
                        source = timerRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // gaugeRepository is shared with rewardedCpm.
                val rewardedImpressionCount =
                    IntegerStubTrigger(
                        key = MetricKey.REWARDED_IMPRESSION,
                        source = gaugeRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // flagRepository is used only here.
                val interNoFillCount =
                    SessionCountTrigger(
                        key = MetricKey.INTER_NO_FILL,
                        source = flagRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // textRepository is shared with bannerCpm.
                val bannerRevenueSum =
                    ClickTrigger(
                        key = MetricKey.BANNER_REVENUE_SUM,
                        source = textRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // interRevenueSum reads the same sessionRepository instance as interCpm.
                val interRevenueSum =
                    SessionTrigger2(
                        key = MetricKey.INTER_REVENUE_SUM,
                        source = sessionRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // eventRepository is shared with rewardedCpm.
                val rewardedRevenueSum =
                    NoOpRevenueRule(
                        key = MetricKey.REWARDED_REVENUE_SUM,
                        source = eventRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // Reads textRepository and counterRepository, the same instances given to
                // bannerRevenueSum and bannerImpressionCount.
                val bannerCpm =
                    ScreenTrigger(
                        key = MetricKey.BANNER_CPM,
                        source1 = textRepository,
                        source2 = counterRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // Reads sessionRepository and timerRepository, the same instances given to
                // interRevenueSum and interImpressionCount.
                val interCpm =
                    CrashTrigger(
                        key = MetricKey.INTER_CPM,
                        source1 = sessionRepository,
                        source2 = timerRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // Reads eventRepository and gaugeRepository, the same instances given to
                // rewardedRevenueSum and rewardedImpressionCount.
                val rewardedCpm =
                    LevelTrigger(
                        key = MetricKey.REWARDED_CPM,
                        source1 = eventRepository,
                        source2 = gaugeRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // userRepository is shared with interCacheCpm.
                val interCacheCountNs =
                    IntegerValueTrigger2(
                        key = MetricKey.INTER_CACHE_COUNT_NS,
                        source = userRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // Neither configRepository nor consentRepository is used by any other trigger.
                val bannerCacheCpm =
                    ActionTrigger(
                        key = MetricKey.BANNER_CACHE_CPM,
                        source1 = configRepository,
                        source2 = consentRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // networkRepository feeds only this trigger, while userRepository also feeds
                // interCacheCountNs.
                val interCacheCpm =
                    AppStateTrigger(
                        key = MetricKey.INTER_CACHE_CPM,
                        source1 = networkRepository,
                        source2 = userRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // installRepository and experimentRepository are each used only here.
                val rewardedCacheCpm =
                    PurchaseTrigger(
                        key = MetricKey.REWARDED_CACHE_CPM,
                        source1 = installRepository,
                        source2 = experimentRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // Single-source trigger; revenueRepository and purchaseRepository feed the next
                // two in the same way.
                val bannerRevenueLast =
                    TimerTrigger(
                        key = MetricKey.BANNER_REVENUE_LAST,
                        source = adRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                val interRevenueLast =
                    UpdateTrigger(
                        key = MetricKey.INTER_REVENUE_LAST,
                        source = revenueRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                val rewardedRevenueLast =
                    TimerStubTrigger(
                        key = MetricKey.REWARDED_REVENUE_LAST,
                        source = purchaseRepository,
                        storage = moduleRegistry.configPrefs,
                    )

                // This trigger and interRevenueFirst get no configPrefs, unlike every metric
                // trigger above them.
                val interRevenueLastArr =
                    InstallTrigger(
                        key = MetricKey.INTER_REVENUE_LAST_ARR,
                        source = relayStateRepository,
                    )

                val interRevenueFirst =
                    LaunchTrigger(
                        key = MetricKey.INTER_REVENUE_FIRST,
                        source = relayRepository,
                    )

                // No key is passed to the product triggers, so their map keys come from the
                // trigger objects themselves.
                val session =
                    SessionIdTrigger(
                        sessionTracker = moduleRegistry.sessionTracker,
                    )

                // sessionRelay is one object shared by session1, session2 and time.
                val session1 =
                    SessionTrigger(
                        sessionRepository = moduleRegistry.sessionRelay,
                    )

                // Of the product triggers, only session2 and source also receive configPrefs.
                val session2 =
                    FakeNewSessionTrigger(
                        sessionRepository = moduleRegistry.sessionRelay,
                        storage = moduleRegistry.configPrefs,
                    )

                // dayTracker is read only here.
                val day =
                    DayTrigger(
                        dayTracker = moduleRegistry.dayTracker,
                    )

                val source =
                    SourceTrigger(
                        settings = moduleRegistry.settings,
                        storage = moduleRegistry.configPrefs,
                    )

                // time is the only trigger that takes two registry objects, timeTracker and
                // sessionRelay.
                val time =
                    TimeTrigger(
                        timeTracker = moduleRegistry.timeTracker,
                        sessionRepository = moduleRegistry.sessionRelay,
                    )

                // associateByTo stores each trigger under its key in list order. If two of the 25
                // triggers reported the same key, the later one would replace the earlier and the
                // map would hold fewer than 25 entries. ConcurrentHashMap rejects null keys, so a
                // trigger whose key is null would throw here.
                return listOf<Trigger>(
                    bannerImpressionCount,
                    interImpressionCount,
                    rewardedImpressionCount,
                    interNoFillCount,
                    bannerRevenueSum,
                    interRevenueSum,
                    rewardedRevenueSum,
                    bannerCpm,
                    interCpm,
                    rewardedCpm,
                    interCacheCountNs,
                    bannerCacheCpm,
                    interCacheCpm,
                    rewardedCacheCpm,
                    bannerRevenueLast,
                    interRevenueLast,
                    rewardedRevenueLast,
                    interRevenueLastArr,
                    interRevenueFirst,
                    // product triggers
                    session,
                    session1,
                    session2,
                    day,
                    source,
                    time,
                ).associateByTo(ConcurrentHashMap()) { it.key }
            }
        }
    }
}
