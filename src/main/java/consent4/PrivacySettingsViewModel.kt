/*
 * Backs a web-based privacy settings screen. On creation it builds request headers from the remote
 * id and ad info and publishes them with the URL for the view to load. While the page loads, a
 * timeout job turns a slow load into an error state, which the page-finished and error callbacks
 * resolve. Links with the action scheme are routed through handleUrlAction into navigation,
 * analytics, title changes, consent updates or a data wipe. The deleteInProgress flag, set by
 * delete events, keeps the screen open until the wipe completes.
 */
package consent4

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.sudoku.android.R
import consent.applies.ConsentRegion
import consent.applies.RegionProvider
import consent.module.ConsentModule
import consent.ui.CalendarEventNotifier
import app.analytics2.AnalyticsDependencies
import app.consent2.ConsentManager2
import app.links.LinkActions
import app.links.LinkActionsImpl
import app.viewbinding.hasText
import flow.AppDispatchers
import identification.IdentificationApi
import io.reactivex.Single
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import okhttp3.internal.toNonNegativeInt
import system.ActivityManagerWrapper
import ui.navigation.NavigatorViewModel
import ui.text.ResourceProvider
import web.device.DeviceInfo
import consent.ccpa.DoNotSellState
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import java.util.logging.Level

internal class PrivacySettingsViewModel(
    private val url: String,
    internal val identification: IdentificationApi,
    internal val consentManager: ConsentManager2,
    internal val appliesProvider: RegionProvider,
    private val supportAction: CalendarEventNotifier,
    private val analyticsTracker: AnalyticsDependencies,
    internal val resourceProvider: ResourceProvider,
    private val userDataCleaner: ActivityManagerWrapper,
    internal val dataStore: DeviceInfo,
    navigator: LinkActionsImpl,
) : NavigatorViewModel<LinkActions>(navigator) {

    /**
     * Starts as a single space, the same fallback the open action uses for a blank title.
     */
    private val _titleState = MutableLiveData<String?>(" ")
    val titleStateView: LiveData<String?>
        get() = _titleState

    /**
     * When true, the overridden closeIfPending and onOopsDismiss do not close the screen; only
     * finishFlow, support and a declined confirm still reach the base close.
     */
    private var deleteInProgress: Boolean = false

    private val _consentDialogState = MutableLiveData<ConsentState>(ConsentState.Dismissed)
    val consentDialogStateView: LiveData<ConsentState>
        get() = _consentDialogState

    /**
     * Holds the URL paired with its headers, and is set once by the init block.
     */
    private val _requestParams = MutableLiveData<Pair<String, Map<String, String>>>()
    val requestParamsView: LiveData<Pair<String, Map<String, String>>>
        get() = _requestParams

    private val _completionEvent = MutableLiveData<Unit>()
    val completionEventView: LiveData<Unit>
        get() = _completionEvent

    /**
     * The timeout job from onLoadStarted, which every load outcome cancels.
     */
    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            // The zip blocks with blockingGet, so it runs off the main thread. Only the final
            // assignment happens back in viewModelScope.
            val requestParams = withContext(AppDispatchers.defaultDispatcher) {
                // If either source fails, onErrorReturnItem gives an empty map, so the page still
                // loads without the extra headers.
                val headers = Single.zip(
                    rxSingle { identification.getRemoteIdFlow().first().orEmpty() },
                    rxSingle { identification.getAdInfoActualAsync().invoke() },
                ) { firebaseId, adInfo ->
                    ConsentHeadersFactory(this@PrivacySettingsViewModel).invoke(
                        firebaseId,
                        adInfo
                    )
                }
                    .onErrorReturnItem(LinkedHashMap())
                    .blockingGet()
                Pair(url, headers)
            }
            _requestParams.value = requestParams
        }
    }

    /**
     * Overrides the base close without calling it. The screen signals completion only when no
     * deletion is running.
     */
    override fun closeIfPending() {
        if (!deleteInProgress) {
            _completionEvent.postValue(Unit)
        }
    }

    /** Closes the screen even while a data deletion is in progress. */
    fun finishFlow() {
        super.closeIfPending()
    }

    fun onLoadStarted() {
        // If neither onWebPageFinished nor onLoadError cancels this job within 10 seconds, it
        // reports HTTP 408 as a load error.
        loadJob = viewModelScope.launch {
            withContext(AppDispatchers.defaultDispatcher) {
                delay(10_000)
            }
            onLoadError(HttpURLConnection.HTTP_CLIENT_TIMEOUT)
        }
    }

    /** The page has loaded: the load timeout stops and the page shows, unless an error is already shown. */
    fun onWebPageFinished() {
        loadJob?.cancel()
        if (_consentDialogState.value !is ConsentState.Error) _consentDialogState.value = ConsentState.Default
    }

    /**
     * Every error code maps to the same connection-error texts. The code is only logged.
     */
    fun onLoadError(errorCode: Int) {
        loadJob?.cancel()
        ConsentModule.instance.log(Level.INFO, "onError received: ${errorCode}")
        _consentDialogState.value = ConsentState.Error(
            errorTitle = resourceProvider.getString(R.string.eb_consent_site_connection_error_title),
            errorMessage = resourceProvider.getString(R.string.eb_consent_site_connection_error_message)
        )
    }

    /**
     * A confirmed dismiss (true) does nothing here. Only a declined one closes.
     */
    fun onConfirmDismiss(confirm: Boolean) {
        if (!confirm) {
            super.closeIfPending()
        }
    }

    fun onOopsDismiss() {
        if (!deleteInProgress) {
            super.closeIfPending()
        }
    }

    /**
     * Returns true for any action-scheme URL with a host, including unknown hosts, so the caller
     * treats them as handled. Any other scheme, such as https, returns false.
     */
    fun handleUrlAction(url: String): Boolean {
        val parsedUrl = Uri.parse(url)

        when (parsedUrl.scheme) {
            "action" -> {
                if (parsedUrl.host.isNullOrEmpty()) {
                    return false
                }

                when (parsedUrl.host) {
                    "open-gdpr-settings" -> {
                        // Clearing pending before navigating means a second settings or goto
                        // action does not navigate again while pending stays false.
                        if (pending) {
                            pending = false
                            // An EU region opens the main screen. Every other region opens
                            // settings.
                            when (appliesProvider.getRegion()) {
                                ConsentRegion.EU -> navigator.showMainScreen()

                                else -> navigator.showSettings()
                            }
                        }
                        return true
                    }

                    "event" -> {
                        val analyticsEventValue = parsedUrl.getQueryParameter("name")!!
                        // The screen parameter is parsed with default 0. A missing or non-numeric
                        // value never matches 2, so the deletion flag stays unchanged. For
                        // example, name=gdpr_settings_delete_yes&screen=2 sets it.
                        if (analyticsEventValue == "gdpr_settings_delete_yes" &&
                            parsedUrl.getQueryParameter("screen")
                                .toNonNegativeInt(0) == 2
                        ) {
                            deleteInProgress = true
                        } else if (analyticsEventValue == "gdpr_settings_oops") {
                            deleteInProgress = false
                        }

                        // Keeps one value per parameter name, the first one, because
                        // getQueryParameter returns the first occurrence.
                        val paramMap = LinkedHashMap<String, String>()
                        parsedUrl.queryParameterNames.forEach { paramName ->
                            val paramValue = parsedUrl.getQueryParameter(paramName)!!
                            paramMap[paramName] = paramValue
                        }
                        // Every parameter except name is forwarded to the event. For example,
                        // name=x&screen=2 tracks x with screen=2.
                        analyticsTracker.track(analyticsEventValue) {
                            paramMap.forEach { (name, value) ->
                                if (name != "name") {
                                    putValue(value, name)
                                }
                            }
                        }

                        return true
                    }

                    "goto" -> {
                        val urlParam = parsedUrl.getQueryParameter("url")!!
                        if (pending) {
                            pending = false

                            // Known URLs get their titled link actions. Any other URL opens in-app
                            // with an empty title.
                            var actionUrl =
                                when (urlParam) {
                                    LinkAction.UrlAction.open_privacy_url.url -> LinkAction.UrlAction.open_privacy_url
                                    LinkAction.UrlAction.open_terms_url.url -> LinkAction.UrlAction.open_terms_url
                                    LinkAction.UrlAction.open_ads_privacy_url.url -> LinkAction.UrlAction.open_ads_privacy_url
                                    LinkAction.UrlAction.open_opt_out_privacy_url.url -> LinkAction.UrlAction.open_opt_out_privacy_url
                                    LinkAction.UrlAction.open_tcf_url.url -> LinkAction.UrlAction.open_tcf_url
                                    else -> null
                                }
                            if (actionUrl != null) {
                                navigator.openInAppPage(
                                    resourceProvider.getString(actionUrl.titleResId),
                                    actionUrl.url
                                )
                            } else {
                                navigator.openInAppPage("", urlParam)
                            }
                        }
                        return true
                    }

                    "open" -> {
                        // A missing, empty or whitespace-only title falls back to a single space,
                        // which keeps the value non-empty.
                        val title = parsedUrl.getQueryParameter("title")?.let {
                            if (hasText(it)) it else " "
                        } ?: " "
                        _titleState.value = title
                        return true
                    }

                    "support" -> {
                        // Calls the base close directly, so the screen closes even while a
                        // deletion is running.
                        super.closeIfPending()
                        supportAction.invoke()
                        return true
                    }

                    "delete-user-data" -> {
                        val urlParam = parsedUrl.getQueryParameter("url")!!
                        // Set before the async work, so closes through the override are blocked
                        // for the whole wipe.
                        deleteInProgress = true
                        viewModelScope.launch {
                            // Deletes storage first and then settings, within 30 seconds in total.
                            // Errors and timeouts complete silently, so the steps below always
                            // run.
                            withContext(AppDispatchers.ioContext) {
                                // delete gdpr acceptance data
                                consentManager.getAgreementStorage()
                                    .deleteUserData()
                                    .andThen(
                                        consentManager.getAgreementSettings()
                                            .deleteUserData(),
                                    )
                                    .timeout(30, TimeUnit.SECONDS)
                                    .onErrorComplete()
                                    .blockingAwait()
                            }

                            // Opening the URL may throw. The failure is ignored so that
                            // clearUserData still runs.
                            try {
                                if (pending) {
                                    pending = false
                                    navigator.openExternalUrl(urlParam)
                                }
                            } catch (ignore: Throwable) {
                            }

                            // wipe all app data and exit
                            userDataCleaner.clearUserData()
                        }
                        return true
                    }

                    "update-ccpa-settings" -> {
                        // Only status=on maps to REJECTED. A missing or any other value stores
                        // ACCEPTED.
                        val do_not_sell_flag: String? = parsedUrl.getQueryParameter("status")
                        consentManager.doNotSellConsent()
                            .setState(
                                if (do_not_sell_flag == "on") {
                                    DoNotSellState.REJECTED
                                } else DoNotSellState.ACCEPTED,
                            )
                        return true
                    }
                }
                // Reached for action hosts not listed above.
                return true
            }
        }

        return false
    }
}
