/*
 * Decides whether GDPR applies, shows the terms dialog, stores the user's answer in ConsentStorage
 * and passes consent on to a server and to several ad SDKs. A single instance is built by init,
 * and its constructor already tries to resend stored consent and subscribes to lifecycle events
 * for the AdMob status. The GDPR decision uses the device locale, the limit-ad-tracking setting
 * and a remote "gdpr-applies" response header, and it falls back to true when it is unsure.
 * Delayed work, such as server send retries and repeated MoPub grants, is posted to a main-looper
 * Handler and dispatched in handleMessage. Server replies arrive through the HttpClient.Callback
 * methods, and onResume/onPause count sessions and add up their durations.
 */
package com.lorrafen.ads;

import static com.lorrafen.ads.internal.LogCategory.TERMS;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorrafen.ads.internal.AdsLogger;
import com.lorrafen.ads.internal.AdvertisingHelper;
import com.lorrafen.ads.internal.CmpEvent;
import com.lorrafen.ads.internal.HttpClient;
import com.lorrafen.ads.internal.ServerRequest;
import com.lorrafen.ads.internal.SmaatoConsentSender;
import com.lorrafen.ads.internal.rx.AdsSchedulers;
import com.lorrafen.ads.internal.terms.ConsentStorage;
import com.lorrafen.ads.internal.terms.TermsLogger;
import com.lorrafen.ads.internal.consent.ConsentFlow;
import com.lorrafen.ads.internal.ui.TermsDialog;
import com.lorrafen.lifecycle.LifecycleTracker;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;
import com.unity3d.ads.metadata.MetaData;

import io.b.i_2;
import io.b.r;
import io.b.t;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main logic of collecting user consent.
 */
public final class TermsManager implements Handler.Callback, HttpClient.Callback {
    /**
     * Stays null until init runs; it is volatile so the double-checked locking in init publishes a
     * fully built object.
     */
    private static volatile TermsManager instance;
    /**
     * What codes for messages posted to handler; handleMessage switches on them and returns false
     * for any other code.
     */
    private static final int MSG_RETRY_CONSENT = 1;
    private static final int MSG_REPEAT_MOPUB_CONSENT = 2;
    private static final int MSG_CHECK_MOPUB_STATE = 3;
    /**
     * Delay before a normal consent send to the server; CONSENT_RETRY_DELAY_MS is used after a
     * failure or when HttpClient is not ready.
     */
    private static final long RETRY_DELAY_MS = 5 * 1000; // 5 sec
    private static final long CONSENT_RETRY_DELAY_MS = 20 * 1000; // 20 sec
    /**
     * Largest pause-to-resume gap that still continues the same session; e.g. a pause at 0 ms and
     * a resume at 12000 ms gives 12000 > 10000, so a new session is counted.
     */
    private static final long SESSION_TIMEOUT_MS = 10 * 1000; // 10 sec
    private static final String KEY_STATUS = "status";
    private static final String VALUE_SUCCESS = "success";
    private static final String KEY_IAB_CONSENT_STRING = "iab_consent_string";
    /**
     * Delays for the repeated MoPub grants, read in order by mopubRetryIndex; once the index
     * reaches 2 no more repeats are scheduled.
     */
    private static final int[] MOPUB_RETRY_DELAYS_MS = {
            3 * 1000, 15 * 1000
    };
    /**
     * Upper-case ISO country codes compared with the upper-cased Locale country in the GDPR
     * checks.
     */
    private static final String[] EEA_COUNTRIES = {
            "AT", //Austria
            "BE", //Belgium
            "BG", //Bulgaria
            "HR", //Croatia
            "CY", //Cyprus
            "CZ", //Czechia
            "DK", //Denmark
            "EE", //Estonia
            "FI", //Finland
            "FR", //France
            "DE", //Germany
            "GR", //Greece
            "HU", //Hungary
            "IE", //Ireland
            "IT", //Italy
            "LV", //Latvia
            "LT", //Lithuania
            "LU", //Luxembourg
            "MT", //Malta
            "NL", //Netherlands
            "PL", //Poland
            "PT", //Portugal
            "RO", //Romania
            "SK", //Slovakia
            "SI", //Slovenia
            "ES", //Spain
            "SE", //Sweden
            "GB", //United Kingdom
            "IS", //Iceland
            "LI", //Liechtenstein
            "NO", //Norway
            "CH" //Switzerland
    };
    /**
     * Set form of EEA_COUNTRIES so each locale lookup is a hash check instead of a scan.
     */
    private final static HashSet<String> EEA_COUNTRY_SET = new HashSet<>(Arrays.asList(EEA_COUNTRIES));

    /**
     * Callback form of the GDPR check; the fallback paths report true.
     */
    public interface OnGDPRAppliesListener {
        void onGDPRApplies(boolean gdprApplies);
    }

    /**
     * Bound to the main looper with this class as its callback, so every delayed retry and MoPub
     * grant runs on the main thread.
     */
    private final Handler handler;
    private Context context;

    private ConsentStorage consentStorage;
    private TermsLogger termsLogger;
    private TermsDialog termsDialog;
    /**
     * A copy-on-write list lets notifyCallbacks iterate while callers add or remove callbacks, and
     * addIfAbsent keeps out duplicates.
     */
    private CopyOnWriteArrayList<OnGDPRRespondCallback> userRespondCallbacks;
    /**
     * Starts true and is overwritten by prepareTermsDialog; onTermsConsent persists whatever value
     * it holds at that moment.
     */
    private boolean gdprApplies = true;
    private final SmaatoConsentSender smaatoConsentSender;
    /**
     * Static, and nothing in this class resets it, so MoPub repeat grants are scheduled at most
     * twice per process.
     */
    private static int mopubRetryIndex;

    private AtomicInteger sessionCount;
    /**
     * Set to 0 by onResume through getAndSet, so a resume that follows no pause sees a gap of the
     * full epoch time and starts a new session.
     */
    private AtomicLong lastPauseTime;
    private AtomicLong lastResumeTime;

    /**
     * Set true when MoPub asks to reacquire consent; it is read only to pick the wording of the
     * log message.
     */
    private boolean moPubConsentGranted;

    /**
     * Returns global {@link TermsManager} instance for manual initialization.
     *
     * @return global {@link TermsManager} instance. You must call {@link TermsManager#init(Application)} before usage.
     */
    public static TermsManager getInstance() {
        // Returns null until init has been called.
        return instance;
    }

    /**
     * Initialize global {@link TermsManager} instance.
     *
     * @param context application context.
     * @return global {@link TermsManager} instance.
     */
    public static TermsManager init(Application context) {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from building twice.
        if (instance == null) {
            synchronized (TermsManager.class) {
                if (instance == null) {
                    instance = new TermsManager(context);
                }
            }
        }
        return instance;
    }

    private TermsManager(Context context) {
        handler = new Handler(Looper.getMainLooper(), this);
        userRespondCallbacks = new CopyOnWriteArrayList<>();

        this.context = context;
        this.termsLogger = new TermsLogger();
        sessionCount = new AtomicInteger();
        lastPauseTime = new AtomicLong(0);
        lastResumeTime = new AtomicLong(0);

        smaatoConsentSender = new SmaatoConsentSender(context);
        // Must run before sendConsentIfRequired, which reads consentStorage right away.
        initConsentStorage();
        sendConsentIfRequired();

        // The lambdas passed here test for the event value 101 and call checkAdMobConsent for it,
        // so the AdMob status is refreshed on each such lifecycle event.
        LifecycleTracker.getInstance()
                .asObservable(true)
                .b(event -> event == 101)
                .a(event -> checkAdMobConsent())
                .f();
    }

    /**
     * Requests GDPR applies state and passes it to AdMob as consent status.
     */
    @SuppressLint("CheckResult")
    private void checkAdMobConsent() {
        // Maps the remote GDPR result to 1 (applies) or 0 and stores it through
        // sendConsentToAdMob.
        requestGdprAppliesRx()
                .d(gdprApplies -> gdprApplies ? 1 : 0)
                .c(this::sendConsentToAdMob);
    }

    /**
     * Has three outcomes: nothing when consent was never given, only the MoPub reacquire check
     * when the server already has it, otherwise a server send after RETRY_DELAY_MS.
     */
    public void sendConsentIfRequired() {
        //Check consent flag
        if (!consentStorage.isConsented()) {
            return;
        }

        //Check consent sent flag
        if (consentStorage.isConsentSent()) {
            AdsLogger.debug(TERMS, "Consent is already sent");
            sendConsentToMoPubIfNeeded();
            return;
        }

        scheduleConsentRetry(false);
    }

    private void sendConsentToMoPubIfNeeded() {
        // Does nothing until MoPub reports its SDK as initialized, because the checks below go
        // through MoPub's personal info manager.
        if (!MoPub.isSdkInitialized()) {
            return;
        }

        boolean shouldShowConsentDialog = MoPub
                .getPersonalInformationManager()
                .shouldShowConsentDialog();

        if (shouldShowConsentDialog) {
            // MoPub asks to reacquire consent, so it is granted again.
            AdsLogger.debug(TERMS, "Checking MoPub reacquire flag: " + shouldShowConsentDialog
                    + ". Grant is " + (moPubConsentGranted ? "sent" : "will be send"));
            moPubConsentGranted = true;
            grantMoPubConsent();
        }
    }

    /**
     * Each MoPub status change reruns the reacquire check in sendConsentToMoPubIfNeeded.
     */
    public void registerConsentStateChangeListener() {
        MoPub.getPersonalInformationManager().subscribeConsentStatusChangeListener((oldConsent, newConsent, canCollectPersonalInformation) -> {
            onConsentStatusChanged(oldConsent, newConsent, canCollectPersonalInformation);
        });
    }

    private void onConsentStatusChanged(final ConsentStatus oldConsentStatus,
                                        final ConsentStatus newConsentStatus,
                                        final boolean canCollectPersonalInformation) {
        AdsLogger.debug(TERMS, "Consent old is " + oldConsentStatus + " new consent is " + newConsentStatus + " changed " + canCollectPersonalInformation);
        sendConsentToMoPubIfNeeded();
    }


    private void initConsentStorage() {
        // ConsentStorage.init has to come before getInstance here and in onTermsConsent.
        ConsentStorage.init(context);
        consentStorage = ConsentStorage.getInstance();
    }

    public void dismissTermsDialog() {
        if (termsDialog != null) {
            // The dismiss that allows state loss can still be called after the host activity has
            // saved its state.
            termsDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns the in-memory value from the last dialog preparation (true before any), not the
     * value stored in ConsentStorage.
     */
    public boolean isGDPRApplies() {
        return gdprApplies;
    }

    public TermsLogger getTermsLogger() {
        return termsLogger;
    }

    /**
     * The guards run in order: stored consent answers the callback at once and shows nothing; an
     * open dialog, or a null, finishing or destroyed activity, drops the request without calling
     * back.
     */
    public void showTerms(Activity activity, OnGDPRRespondCallback callback) {
        if (consentStorage.isConsented()) {
            AdsLogger.debug(TERMS, "Terms is consented. Ignore showGDPR " + callback);
            if (callback != null) {
                callback.onConsentTerms();
            }
            return;
        }

        if (termsDialog != null && termsDialog.isAdded()) {
            AdsLogger.warn(TERMS, "Terms dialog is already shown. Ignore showGDPR");
            return;
        }

        if (activity == null) {
            AdsLogger.warn(TERMS, "Activity is null. Ignore showGDPR");
            return;
        }

        if (activity.isFinishing()) {
            AdsLogger.warn(TERMS, "Activity is finishing. Ignore showGDPR");
            return;
        }

        // Activity.isDestroyed exists only from API 17, so older devices skip this guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                AdsLogger.warn(TERMS, "Activity is destroyed. Ignore showGDPR");
                return;
            }
        }

        if (callback == null) {
            AdsLogger.debug(TERMS, "Consent callback is null. Are you sure you don't need to respond on consent?");
        }

        // Registered before the async load so that onTermsConsent or onTermsReject can reach it
        // later; a null callback is ignored by addUserRespondCallback.
        addUserRespondCallback(callback);

        loadGdprAndShowTerms(activity);
    }

    @SuppressLint("CheckResult")
    private void loadGdprAndShowTerms(Activity activity) {
        // The lambdas run in order: the ad info goes to resolveGdprFromAdInfo, the GDPR flag goes
        // to prepareTermsDialog, and the result goes to showTermsForResult; errors are passed to
        // a_2::a.
        AdvertisingHelper.getAdvertisingInfo(context)
                .a(adInfo -> resolveGdprFromAdInfo(adInfo))
                .b(gdprApplies -> prepareTermsDialog(activity, gdprApplies))
                .a(
                        gdprApplies -> showTermsForResult(activity, gdprApplies),
                        com.google.a.a.a.a.a.a_2::a
                );
    }

    /**
     * When limit ad tracking is on, GDPR is treated as not applying with no network call;
     * otherwise the locale or remote check in isGDPRAppliesRx decides.
     */
    private t resolveGdprFromAdInfo(AdvertisingIdClient.Info adInfo) throws Exception {
        boolean limitTracking = adInfo.isLimitAdTrackingEnabled();
        if (limitTracking) {
            AdsLogger.info(TERMS, "Limited Ad Tracking Enabled -> GDPRApplies false");
            return r.a(false);
        } else {
            return isGDPRAppliesRx();
        }
    }

    private i_2 prepareTermsDialog(Activity activity, Boolean gdprApplies) throws Exception {
        // Kept in the field because showTermsForResult and onTermsConsent read it later instead of
        // getting it passed to them.
        TermsManager.this.gdprApplies = gdprApplies;
        AdsLogger.debug(TERMS, "Got GDPR applies: " + gdprApplies);
        smaatoConsentSender.sendCmpEvent(gdprApplies ? CmpEvent.CMPGDPREnabled : CmpEvent.CMPGDPRDisabled);
        return ConsentFlow.start(activity);
    }

    /**
     * Uses the gdprApplies field set by prepareTermsDialog, not the flowResult argument.
     */
    private void showTermsForResult(Activity activity, Boolean flowResult) throws Exception {
        showTermsDialog(activity.getFragmentManager(), gdprApplies);
    }


    private void showTermsDialog(FragmentManager fragmentManager, boolean gdprApplies) {
        // Checked again because an async gap separates showTerms from here, and another call may
        // have shown a dialog in the meantime.
        if (termsDialog != null && termsDialog.isAdded()) {
            AdsLogger.warn(TERMS, "Terms dialog is already shown. Ignore showGDPR");
            return;
        }

        termsDialog = new TermsDialog();

        final Bundle args = new Bundle();
        // The flag reaches the dialog through its arguments under the GDPR_APPLIES key.
        args.putBoolean("GDPR_APPLIES", gdprApplies);

        if (termsDialog.getArguments() == null) {
            termsDialog.setArguments(args);
        } else {
            termsDialog.getArguments().clear();
            termsDialog.getArguments().putAll(args);
        }

        termsDialog.show(fragmentManager, TermsDialog.class.getSimpleName());

        // hasShownDialog is persisted, so the "dialog shown" event is logged only on the first
        // show ever recorded by ConsentStorage.
        if (!consentStorage.hasShownDialog()) {
            termsLogger.logDialogShown();
            consentStorage.markDialogShown();
        }
    }

    /**
     * Skips every guard in showTerms and sets no arguments, so the dialog gets no GDPR_APPLIES
     * flag.
     */
    public void showDebugTerms(Activity activity) {
        termsDialog = new TermsDialog();
        termsDialog.show(activity.getFragmentManager(), TermsDialog.class.getSimpleName());
    }

    /**
     * Ignores null; a callback that is already registered is not added twice, so it is notified
     * only once.
     */
    public void addUserRespondCallback(OnGDPRRespondCallback callback) {
        AdsLogger.debug(TERMS, "Add callback " + callback);
        if (callback == null) {
            return;
        }

        userRespondCallbacks.addIfAbsent(callback);
    }

    public void removeUserRespondCallback(OnGDPRRespondCallback callback) {
        AdsLogger.debug(TERMS, "Remove callback " + callback);
        if (callback == null) {
            return;
        }

        userRespondCallbacks.remove(callback);
    }

    private void clearCallbacks() {
        userRespondCallbacks.clear();
    }

    private void notifyCallbacks(boolean isConsent) {
        // Iterates over a snapshot of the list, so callbacks removed during notification are still
        // called in this pass.
        for (OnGDPRRespondCallback callback : userRespondCallbacks) {
            if (callback == null) {
                continue;
            }

            if (isConsent) {
                callback.onConsentTerms();
            } else {
                callback.onRejectTerms();
            }
        }
    }

    @Deprecated
    public void notifyOnInitComplete() {
        for (OnGDPRRespondCallback callback : userRespondCallbacks) {
        }
    }

    public boolean isTermsConsent() {
        return consentStorage.isConsented();
    }

    /**
     * Returns "" for a negative timestamp; otherwise it formats in the default time zone with a
     * numeric offset, e.g. a trailing "+0100".
     */
    public String getTermsConsentTimestamp() {
        long timestamp = consentStorage.getConsentTimestamp();
        if (timestamp < 0) {
            return "";
        }

        final SimpleDateFormat dateFormat = new SimpleDateFormat();
        dateFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ssZ");

        final Date date = new Date(timestamp);
        return dateFormat.format(date);
    }

    /**
     * Called after user consents for ads.
     */
    public void onTermsConsent() {
        // Rebuilds the storage reference if it is missing before the writes below.
        if (consentStorage == null) {
            ConsentStorage.init(context);
            consentStorage = ConsentStorage.getInstance();
        }

        AdsLogger.info(TERMS, "Terms is consented.");

        // Adds the session time up to this moment; lastResumeTime is not changed, so a later
        // onPause measures again from the same resume.
        reportSessionDuration();

        //Update global state
        getTermsLogger().logConsent();
        consentStorage.setConsented(true);
        consentStorage.setConsentTimestamp(System.currentTimeMillis());
        // Persists the flag from the last dialog preparation; the later SDK sends read this stored
        // value, not the field.
        consentStorage.setGdprApplies(gdprApplies);

        notifyCallbacks(true);
        // Cleared right after notifying, so each registered callback hears about one answer only.
        clearCallbacks();

        // Always schedules a server send after RETRY_DELAY_MS; the consent-sent flag is not
        // checked on this path.
        scheduleConsentRetry(false);

        // The MoPub, Unity and Miterix sends run after consent is persisted, because each of them
        // reads consentStorage.
        handleSendConsentToMoPub();
        sendConsentToUnity();
        sendConsentToMiterix();
    }


    /**
     * Nothing is stored on rejection, so a later showTerms shows the dialog again.
     */
    public void onTermsReject() {
        AdsLogger.info(TERMS, "Terms is rejected.");
        notifyCallbacks(false);
        clearCallbacks();
    }

    /*
    Method to send consent to Unity Ads
     */
    private void sendConsentToUnity() {
        if (context == null) {
            return;
        }

        // Unity, Miterix, Smaato and MoPub receive consent only when the stored gdprApplies
        // value is true.
        if (!consentStorage.isGdprApplies()) {
            AdsLogger.debug(TERMS, "GDPRApplies false. Ignore sending to Unity");
            return;
        }

        // Unity receives consent as MetaData under the "gdpr.consent" key, which takes effect on
        // commit.
        MetaData gdprMetaData = new MetaData(context);
        gdprMetaData.set("gdpr.consent", true);
        gdprMetaData.commit();
        AdsLogger.info(TERMS, "Sending consent to Unity");
    }

    /*
    Method to send consent to Miterix
     */
    private void sendConsentToMiterix() {
        if (context == null) {
            return;
        }

        if (!consentStorage.isGdprApplies()) {
            AdsLogger.debug(TERMS, "GDPRApplies false. Ignore sending to Miterix");
            return;
        }

        InneractiveAdManager.setGdprConsent(true);
        AdsLogger.info(TERMS, "Sending consent to Miterix");
    }

    /**
     * Called from onRequestSuccess with the IAB consent string from the server reply; it is
     * skipped when the stored flag says GDPR does not apply.
     */
    public void sendConsentToSmaato(String consentString) {
        if (!consentStorage.isGdprApplies()) {
            AdsLogger.debug(TERMS, "GDPRApplies false. Ignore sending to Smaato");
            return;
        }
        if (smaatoConsentSender == null) {
            return;
        }

        smaatoConsentSender.sendConsent(consentString);
    }

    /**
     * Grants MoPub consent now and schedules a repeat; the repeat message calls this method again,
     * so grants go out at once, about 3 s later and about 15 s after that.
     */
    public void handleSendConsentToMoPub() {
        if (!isTermsConsent()) {
            return;
        }

        if (!consentStorage.isGdprApplies()) {
            AdsLogger.debug(TERMS, "GDPRApplies false. Ignore sending to MoPub");
            return;
        }

        grantMoPubConsent();
        scheduleMoPubConsent();
    }

    /**
     * Only logs the current MoPub status before granting; the grant happens whatever that status
     * is.
     */
    private void grantMoPubConsent() {
        final PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        if (manager == null) {
            AdsLogger.warn(TERMS, "PersonalInformationManager is null. Cannot send consent to MoPub");
            return;
        }

        final ConsentStatus status = manager.getPersonalInfoConsentStatus();
        AdsLogger.debug(TERMS, "Current MoPub consent state " + status);

        AdsLogger.info(TERMS, "Sending consent to MoPub");

        manager.grantConsent();
    }

    public void sendRevokeConsentToMoPub() {
        final PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        if (manager == null) {
            AdsLogger.warn(TERMS, "PersonalInformationManager is null. Cannot send revoke consent to MoPub");
            return;
        }

        final ConsentStatus status = manager.getPersonalInfoConsentStatus();
        AdsLogger.debug(TERMS, "Current MoPub consent state " + status);

        // Only logs the current state; consent is not revoked here.
        AdsLogger.info(TERMS, "Sending revoke consent to MoPub");
    }

    /**
     * Schedules a repeated consent send to MoPub after the next delay from [MOPUB_RETRY_DELAYS_MS].
     */
    private void scheduleMoPubConsent() {
        // All three calls below read the same index, so they agree; index 0 gives 3000 ms and
        // moves to 1, index 1 gives 15000 ms and moves to 2, and index 2 gives -1 and stops.
        if (nextMoPubRetryDelay() == -1) {
            return;
        }

        AdsLogger.debug(TERMS, "Schedule send consent to MoPub in " + TimeUnit.MILLISECONDS.toSeconds(nextMoPubRetryDelay()) + "s.");
        handler.sendEmptyMessageDelayed(MSG_REPEAT_MOPUB_CONSENT, nextMoPubRetryDelay());
        mopubRetryIndex++;
    }

    public void sendConsentToAdMob(int consent) {
        // Stores 1 when GDPR applies and 0 when it does not, as mapped in checkAdMobConsent.
        consentStorage.setConsentStatus(consent);
    }

    /**
     * isFailed picks 20 s over 5 s; pending messages are not removed, so each call adds one more
     * send.
     */
    private void scheduleConsentRetry(boolean isFailed) {
        AdsLogger.debug(TERMS, "Terms consent send scheduled in " + TimeUnit.MILLISECONDS.toSeconds(isFailed ? CONSENT_RETRY_DELAY_MS : RETRY_DELAY_MS) + "sec");
        handler.sendEmptyMessageDelayed(MSG_RETRY_CONSENT, isFailed ? CONSENT_RETRY_DELAY_MS : RETRY_DELAY_MS);
    }

    public void onResume() {
        lastResumeTime.set(System.currentTimeMillis());

        // getAndSet reads and clears the pause time in one step; e.g. a pause at 1000 and a resume
        // at 5000 gives 4000 ≤ 10000, so the session continues.
        final boolean isSessionExpired = System.currentTimeMillis() - lastPauseTime.getAndSet(0) > SESSION_TIMEOUT_MS;
        if (isSessionExpired) {
            sessionCount.incrementAndGet();
            termsLogger.logSessionStart();
            AdsLogger.debug(TERMS, "New Terms session started: " + sessionCount.get());
        } else {
            AdsLogger.debug(TERMS, "Resume Terms session: " + sessionCount.get());
        }
    }

    public void onPause() {
        // The pause time set here is the one the next onResume compares against
        // SESSION_TIMEOUT_MS.
        lastPauseTime.set(System.currentTimeMillis());

        reportSessionDuration();
    }

    private void reportSessionDuration() {
        // Measured from the last resume; if onResume never ran, lastResumeTime is 0 and the
        // duration equals the current epoch milliseconds.
        final long duration = System.currentTimeMillis() - lastResumeTime.get();
        AdsLogger.debug(TERMS, "Last Terms session duration: "
                + TimeUnit.MILLISECONDS.toSeconds(duration)
                + "s.");

        consentStorage.addSessionDuration(duration);
    }

    @Override
    public void onRequestSuccess(ServerRequest request, JSONObject result) {
        // Stays false unless storage records the send, and the finally block then schedules a 20 s
        // retry; a missing or non-"success" status retries this way too.
        boolean failedRequestHandled = false;
        try {
            //Handle failed result
            if (!result.has(KEY_STATUS) || !result.getString(KEY_STATUS).equals(VALUE_SUCCESS)) {
                return;
            }

            //Mark consent as sent
            if (consentStorage != null) {
                AdsLogger.debug(TERMS, "Terms consent successfully sent to server");
                consentStorage.setConsentSent(true);
                failedRequestHandled = true;
            }

            //Extract IAB consent if exists
            if (result.has(KEY_IAB_CONSENT_STRING)) {
                // The IAB string is forwarded only after the send has been marked, and a
                // JSONException here does not undo that mark.
                String iabConsentString = result.getString(KEY_IAB_CONSENT_STRING);
                sendConsentToSmaato(iabConsentString);
            }
        } catch (JSONException error) {
            com.google.a.a.a.a.a.a_2.a(error);
        } finally {
            if (!failedRequestHandled) {
                scheduleConsentRetry(true);
            }
        }
    }

    @Override
    public void onRequestFailed(ServerRequest request) {
        // Transport failures retry after CONSENT_RETRY_DELAY_MS, so this and the
        // HttpClient-not-ready path keep resending until a success reply arrives.
        AdsLogger.warn(TERMS, "Sending to server failed");
        scheduleConsentRetry(true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RETRY_CONSENT:
                // Before HttpClient is initialized the send is postponed by 20 s instead of being
                // dropped.
                if (HttpClient.getInstance() == null) {
                    AdsLogger.debug(TERMS, "HttpClient is not initialized. Retry in " + TimeUnit.MILLISECONDS.toSeconds(CONSENT_RETRY_DELAY_MS) + "s.");
                    scheduleConsentRetry(true);
                } else {
                    // Sends 2 when the stored flag says GDPR applies, else 1, with the locale
                    // language code; the reply comes back to onRequestSuccess or onRequestFailed.
                    HttpClient.getInstance().sendConsent(TermsManager.this, consentStorage.isGdprApplies() ? 2 : 1, Locale.getDefault().getLanguage());
                }
                return true;
            case MSG_REPEAT_MOPUB_CONSENT:
                AdsLogger.debug(TERMS, "Repeating send consent to MoPub");
                // Goes back through handleSendConsentToMoPub, which checks consent again and
                // schedules the next delay.
                handleSendConsentToMoPub();
                return true;
            case MSG_CHECK_MOPUB_STATE:
                AdsLogger.debug(TERMS, "Check consent state of MoPub");
                sendConsentToMoPubIfNeeded();
                return true;
            default:
                return false;
        }
    }

    private long nextMoPubRetryDelay() {
        // Returns -1 once every delay in MOPUB_RETRY_DELAYS_MS has been used.
        if (mopubRetryIndex >= MOPUB_RETRY_DELAYS_MS.length) {
            return -1;
        }
        return MOPUB_RETRY_DELAYS_MS[mopubRetryIndex];
    }

    /**
     * Gives true for no context or an EEA locale; any other locale asks the server when
     * AdvertisingHelper.isGdprCheckNeeded says so, and true is the result when it does not.
     */
    public r<Boolean> isGDPRAppliesRx() {
        if (context == null) {
            return r.a(true);
        }

        String systemCountry = Locale.getDefault().getCountry().toUpperCase();
        // countryCode only appears in the log line; the decision uses the locale country alone.
        String countryCode = AdvertisingHelper.getCountryCode(context).toUpperCase();

        if (!TextUtils.isEmpty(systemCountry) && EEA_COUNTRY_SET.contains(systemCountry)) {
            AdsLogger.info(TERMS, "Country detected " + countryCode + ":" + systemCountry + " -> GDPRApplies true");
        } else if (AdvertisingHelper.isGdprCheckNeeded(context)) {
            return requestGdprAppliesRx();
        }
        return r.a(true);
    }

    /**
     * Same decision as isGDPRAppliesRx but limit ad tracking is checked first and yields false; a
     * null listener just leaves the result unreported.
     */
    public void isGDPRApplies(OnGDPRAppliesListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onGDPRApplies(true);
            }
            return;
        }

        String systemCountry = Locale.getDefault().getCountry().toUpperCase();
        String countryCode = AdvertisingHelper.getCountryCode(context).toUpperCase();
        boolean limitTracking = AdvertisingHelper.isLimitAdTrackingEnabled(context);

        if (limitTracking) {
            AdsLogger.info(TERMS, "Limited Ad Tracking Enabled -> GDPRApplies " + false);
            if (listener != null) {
                listener.onGDPRApplies(false);
            }
        } else if (!TextUtils.isEmpty(systemCountry) && EEA_COUNTRY_SET.contains(systemCountry)) {
            AdsLogger.info(TERMS, "Country detected " + countryCode + ":" + systemCountry + " -> GDPRApplies true");
            if (listener != null) {
                listener.onGDPRApplies(true);
            }
        } else if (AdvertisingHelper.isGdprCheckNeeded(context)) {
            resolveGdprApplies(listener);
        } else {
            if (listener != null) {
                listener.onGDPRApplies(true);
            }
        }
    }

    /**
     * Chooses the endpoint by the app's package name; unknown packages, or a null context, get the
     * default endpoint.
     */
    private String getGdprEndpointUrl() {
        String gdprUrl = "https://api-first.example/api.php/gdpr";

        if (context == null) {
            return gdprUrl;
        }

        final String packageName = context.getPackageName();

        switch (packageName) {
            case "com.lorrafen.sudoku.android":
                gdprUrl = "https://api-first.example/api.php/gdpr";
                break;
            case "com.europosit.pixelcoloring":
                gdprUrl = "https://api-second.example/api.php/gdpr";
                break;
            case "com.agminstruments.drumpadmachine":
                gdprUrl = "https://api-fourth.example/api.php/gdpr";
                break;
            case "com.lorrafen.pixel.art.build":
                gdprUrl = "https://api-third.example/api.php/gdpr";
                break;
        }

        return gdprUrl;
    }

    private boolean fetchGdprApplies() {
        // Defaults to true, so every failure path (timeouts, non-200 responses, exceptions)
        // reports that GDPR applies.
        boolean gdprApplies = true;

        try {
            final HttpsURLConnection connection = (HttpsURLConnection) new URL(getGdprEndpointUrl()).openConnection();
            connection.setRequestProperty("User-Agent", "Android");
            connection.setRequestProperty("Connection", "close");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.connect();
            AdsLogger.warn(TERMS, "API response: " + connection.getResponseCode());
            if (connection.getResponseCode() == 200) {
                final String headerKey = "gdpr-applies";
                // A missing or non-integer header reads as 1, so only an explicit value other than
                // 1, e.g. 0, gives false.
                final int value = connection.getHeaderFieldInt(headerKey, 1);
                gdprApplies = value == 1;
            }
        } catch (IOException error) {
            AdsLogger.warn(TERMS, "Error on checking GDPR applies.\n" + error
                    .getLocalizedMessage());
        } catch (Throwable e) {
            // Any other failure keeps GDPR applying
        }

        return gdprApplies;
    }

    @SuppressLint("CheckResult")
    private void resolveGdprApplies(OnGDPRAppliesListener listener) {
        requestGdprAppliesRx()
                .a(gdprApplies -> hasListener(listener, gdprApplies))
                .a(
                        gdprApplies -> notifyListener(listener, gdprApplies),
                        error -> notifyListenerError(listener, error)
                );
    }

    private r<Boolean> requestGdprAppliesRx() {
        // Captured when the chain is built, not when it runs, so the logged time includes any wait
        // before subscription.
        final long requestStart = SystemClock.elapsedRealtime();

        return r
                .a(getGdprEndpointUrl())
                .a(url -> fetchGdprAppliesFromUrl(url))
                .a(gdprApplies -> logGdprRequestTime(requestStart, gdprApplies))
                .a(AdsSchedulers.io());
    }

    //region Rx help
    private t fetchGdprAppliesFromUrl(String url) throws Exception {
        // Wraps the blocking HTTPS call in a lambda; the url parameter is not used.
        return r.c(() -> fetchGdprApplies());
    }

    private static boolean hasListener(OnGDPRAppliesListener listener, Boolean gdprApplies) throws Exception {
        // Result is false when no listener is set.
        return listener != null;
    }

    private static void notifyListener(OnGDPRAppliesListener listener, Boolean gdprApplies) throws Exception {
        listener.onGDPRApplies(gdprApplies);
    }

    private static void notifyListenerError(OnGDPRAppliesListener listener, Throwable error) throws Exception {
        com.google.a.a.a.a.a.a_2.a(error);
        // Passes the error to a_2.a, then reports true, matching the fallback in fetchGdprApplies.
        listener.onGDPRApplies(true);
    }

    private static t logGdprRequestTime(long requestStart, Boolean gdprApplies) throws Exception {
        // Elapsed milliseconds from requestStart, taken with the monotonic elapsedRealtime clock
        // so changes to the wall clock do not affect it.
        final long requestTime = SystemClock.elapsedRealtime() - requestStart;
        AdsLogger.debug(TERMS, "Request GDPR Applies time: " + requestTime);
        return r.a(gdprApplies);
    }
    //endregion
}
