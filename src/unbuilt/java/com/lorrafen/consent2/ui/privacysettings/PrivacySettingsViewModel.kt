/*
 * Drives a web-based privacy settings screen. On creation it builds the page URL and a map of
 * identifying request headers off the main thread, then publishes them for the view's browser to
 * load, or publishes an error state if that fails. The view reports load progress through
 * onLoadStarted, onPageFinished and onError, which share one timeout job that turns a load lasting
 * over ten seconds into an error. Links with the "action" scheme are caught by
 * shouldOverrideUrlLoading and dispatched by host to title changes, navigation, analytics, CCPA
 * updates or user-data deletion. A blockBackAction flag suppresses both in-page back and closing
 * the screen.
 */
package com.lorrafen.consent2.ui.privacysettings

import analytics.AnalyticsLogger
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import applies.AppliesProvider
import applies.Region
import browser.BrowserState
import ccpa.CcpaState
import cleanup.ApplicationCleanupManager
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.unity3d.player.R
import consent.ConsentManager
import identification.UserIdentification
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.PrivacySettingsNavigator
import resources.ResourceProvider
import java.util.concurrent.TimeUnit

class PrivacySettingsViewModel(
    val url: String,
    private val identification: UserIdentification,
    val consentManager: ConsentManager,
    private val appliesProvider: AppliesProvider,
    openSupportAction: () -> Unit,
    private val logger: AnalyticsLogger,
    private val resourceProvider: ResourceProvider,
    private val applicationCleanupManager: ApplicationCleanupManager,
    navigator: PrivacySettingsNavigator
) : BaseConsentViewModel<PrivacySettingsNavigator>(navigator) {

    /**
     * Starts from the default string resource and is replaced only by the "open" action.
     */
    private val _title: MutableLiveData<String> = MutableLiveData(getDefaultTitle())
    val title: LiveData<String> = _title
    /**
     * Moves from Loading to Finished or ErrorState; Finished never overwrites an ErrorState.
     */
    private val _browserState: MutableLiveData<BrowserState> = MutableLiveData(BrowserState.Loading)
    val browserState: LiveData<BrowserState> = _browserState
    /**
     * Stays empty until the init coroutine succeeds, then holds the URL paired with its request
     * headers.
     */
    private val _browserRequest: MutableLiveData<Pair<String, Map<String, String>>> =
        MutableLiveData()
    val browserRequest: LiveData<Pair<String, Map<String, String>>> = _browserRequest
    /**
     * Each Unit asks the view's browser to go back; the view answers through onGoBackCompleted.
     */
    private val _browserGoBack: MutableLiveData<Unit> = MutableLiveData()
    val browserGoBack: LiveData<Unit> = _browserGoBack

    /**
     * Set when deletion starts or when the delete-confirm event arrives on screen 2; cleared only
     * by the "gdpr_settings_oops" event.
     */
    private var blockBackAction = false
    private val openSupportAction: (() -> Unit)
    /**
     * Watchdog started by onLoadStarted and cancelled by onPageFinished, onError or the next
     * onLoadStarted.
     */
    private var requestTimeout: Job? = null

    init {
        this.openSupportAction = openSupportAction

        // prepareRequestParams blocks on Rx singles, so it runs on Default; any exception turns
        // into the error state, and no request is ever published.
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.Default) {
                    url to prepareRequestParams()
                }
            }.onSuccess { data ->
                _browserRequest.value = data
            }.onFailure {
                _browserState.value = BrowserState.ErrorState(
                    resourceProvider.getString(R.string.eb_consent_site_connection_error_title),
                    resourceProvider.getString(R.string.eb_consent_site_connection_error_message))
            }
        }
    }

    /**
     * A "gdpr_settings_delete_yes" event with screen=2 blocks back; with screen=1 or no screen
     * parameter, the flag is left unchanged rather than cleared. All other events also leave it
     * unchanged.
     */
    private fun blockBackActionIfNeeded(event: String, uri: Uri) {
        if ("gdpr_settings_delete_yes" == event && uri.getQueryParameter("screen")?.toIntOrNull() == 2) {
            blockBackAction = true
            return
        }
        if ("gdpr_settings_oops" == event) {
            blockBackAction = false
        }
    }

    /**
     * Waits up to 30 s on IO. onErrorComplete swallows timeouts and errors, so the result screen
     * and cleanup follow whether or not deletion succeeded. runCatching lets cleanup run even if
     * navigation throws. If isNavigatorReady is already false, no result screen opens. The flag is
     * never cleared here.
     */
    private fun deleteUserData(urlForReturn: String) {
        blockBackAction = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                consentManager.getUserDataManager().deleteUserData()
                    .timeout(30, TimeUnit.SECONDS)
                    .onErrorComplete()
                    .blockingAwait()
            }
            runCatching {
                if (isNavigatorReady) {
                    isNavigatorReady = false
                    navigator.openDeletionResult(urlForReturn)
                }
            }
            applicationCleanupManager.cleanup()
        }
    }

    private fun getDefaultTitle(): String =
        resourceProvider.getString(R.string.eb_consent_site_privacy_settings)

    private fun getRegion(): Region = appliesProvider.getRegion()

    /**
     * Skips both blockBackAction and the browser history, and closes through the base class
     * directly.
     */
    fun close() {
        super.onBackPressed()
    }

    private fun isDoNotSellMyDataEnabled(): Boolean = consentManager.getCcpaManager().getState().doNotSell

    /**
     * Closes the screen only when the browser had no history entry to go back to.
     */
    fun onGoBackCompleted(requestHandled: Boolean) {
        if (!requestHandled) {
            super.onBackPressed()
        }
    }

    /**
     * zip waits for both the instance ID and the ad info, and blockingGet blocks the calling
     * thread. An error from either single is rethrown from blockingGet.
     */
    private fun prepareRequestParams(): Map<String, String> {
        return Single.zip(
            identification.getInstanceId(),
            identification.getAdInfo()
        ) { instanceId: String, adInfo: AdvertisingIdClient.Info ->
            val params =
                mutableMapOf(
                    "Accept-Language" to resourceProvider.getLanguage(),
                    "X-Easy-Installation-Id" to instanceId,
                    "X-Easy-Advertising-Id" to adInfo.getId(),
                    "X-Easy-EAID" to identification.getEaid(),
                    "X-Easy-EUID" to identification.getEuid(),
                    "X-Easy-APSID" to identification.getAppSetIdInfo().getId(),
                    "X-Easy-Applies" to getRegion().code.toString(),
                    "X-Easy-LAT" to if (adInfo.isLimitAdTrackingEnabled) {
                        "1"
                    } else {
                        "0"
                    },
                    "X-Easy-Restart-Deeplink" to "lorrafen://launch_${resourceProvider.getPackageName()}",
                    "X-Easy-Module-Ver" to "4.12.2"
                )
            // The CCPA header is sent only for the US_CA region: "1" when do-not-sell is on,
            // otherwise "0".
            if (getRegion() == Region.US_CA) {
                params["X-Easy-CCPA-DNSO"] = if (isDoNotSellMyDataEnabled()) "1" else "0"
            }
            params
        }.blockingGet()
    }

    /**
     * Cancelling the watchdog stops a later timeout from raising the error again. The screen shows
     * the same connection error that init uses.
     */
    fun onError(errorCode: Int) {
        requestTimeout?.cancel()
        _browserState.value = BrowserState.ErrorState(
            resourceProvider.getString(R.string.eb_consent_site_connection_error_title),
            resourceProvider.getString(R.string.eb_consent_site_connection_error_message))
    }

    fun onLoadStarted() {
        requestTimeout?.cancel()
        // Cancelling the previous job first leaves only one watchdog. After withContext returns,
        // the coroutine resumes on viewModelScope's main dispatcher, so onError can set LiveData
        // values directly.
        requestTimeout = viewModelScope.launch {
            withContext(Dispatchers.Default) {
                delay(10000L)
            }
            // 408: HTTP request timeout
            onError(408)
        }
    }

    /**
     * Hardware back steps through browser history instead of closing the screen.
     */
    override fun onBackPressed() {
        if (!blockBackAction) {
            _browserGoBack.postValue(Unit)
        }
    }

    /**
     * Toolbar navigation closes the screen directly unless back is blocked.
     */
    override fun onNavigationClick() {
        if (!blockBackAction) {
            super.onBackPressed()
        }
    }

    fun onPageFinished() {
        requestTimeout?.cancel()
        // A page that finishes loading after a failure leaves the error visible.
        if (_browserState.value is BrowserState.ErrorState) return
        _browserState.value = BrowserState.Finished
    }

    fun shouldOverrideUrlLoading(url: String): Boolean {
        // Any exception, such as a missing required query parameter hitting !!, yields false, and
        // the browser loads the URL itself. Side effects made before the throw remain.
        return kotlin.runCatching { shouldOverrideUrlLoadingInternal(url) }
            .getOrElse { false }
    }

    private fun shouldOverrideUrlLoadingInternal(url: String): Boolean {
        val uri = Uri.parse(url)

        if ("action" != uri.scheme) {
            return false
        }

        fun isHostValid(host: String?): Boolean = !host.isNullOrEmpty()

        if (!isHostValid(uri.host)) return false

        when (uri.host) {
            "open" -> {
                val title = uri.getQueryParameter("title")
                // A missing or empty title restores the default.
                _title.value = if (title.isNullOrEmpty()) {
                    getDefaultTitle()
                } else {
                    title
                }
            }

            "goto" -> {
                // Matched against the known UrlAction urls. A match opens with its localized
                // title; anything else opens the raw link with an empty title.
                val link = uri.getQueryParameter("url")!!
                var url: LinkAction.UrlAction? = null

                when (link) {
                    LinkAction.UrlAction.open_privacy_url.url -> {
                        url = LinkAction.UrlAction.open_privacy_url
                    }

                    LinkAction.UrlAction.open_terms_url.url -> {
                        url = LinkAction.UrlAction.open_terms_url
                    }

                    LinkAction.UrlAction.open_ads_privacy_url.url -> {
                        url = LinkAction.UrlAction.open_ads_privacy_url
                    }

                    LinkAction.UrlAction.open_opt_out_privacy_url.url -> {
                        url = LinkAction.UrlAction.open_opt_out_privacy_url
                    }

                    LinkAction.UrlAction.open_tcf_url.url -> {
                        url = LinkAction.UrlAction.open_tcf_url
                    }
                }

                // Clearing the flag before navigating makes repeat taps do nothing while it stays
                // false.
                if (isNavigatorReady) {
                    isNavigatorReady = false
                    if (url != null) {
                        navigator.openBrowser(
                            resourceProvider.getString(url.titleResId),
                            url.url)
                    } else {
                        navigator.openBrowser("", link)
                    }
                }
            }

            "event" -> {
                val event = uri.getQueryParameter("name")!!
                blockBackActionIfNeeded(event, uri)

                val map: MutableMap<String, String> = mutableMapOf()
                uri.queryParameterNames.forEach { name ->
                    map[name] = uri.getQueryParameter(name)!!
                }
                logger.logEvent(event, map)
            }

            "support" -> {
                // Closes the screen before invoking the support callback.
                close()
                openSupportAction.invoke()
            }

            "update-ccpa-settings" -> {
                // Status "on" maps to REJECTED; any other value, or none, maps to ACCEPTED.
                val status = uri.getQueryParameter("status")
                consentManager.getCcpaManager()
                    .updateState(if ("on" == status) CcpaState.REJECTED else CcpaState.ACCEPTED)
            }

            "open-gdpr-settings" -> {
                if (isNavigatorReady) {
                    isNavigatorReady = false
                    navigator.openGdprSettings()
                }
            }

            "delete-user-data" -> {
                // The return URL is required; deletion then continues asynchronously while this
                // method returns true.
                val urlForReturn = uri.getQueryParameter("url")!!
                deleteUserData(urlForReturn)
            }
        }
        return true
    }
}
