/*
 * Static entry points that link a Unity game to the consent module. They parse parameter strings
 * with UnityParams, drive ConsentManager, and report back by sending UnityMessage events to the
 * Unity object named in unityObjectName. ConsentInit is expected to run first, since it can rename
 * that object and creates the shared CustomConsentUi that acquireConsent and onConsentPageEvent
 * use. Methods that need a screen fetch the current activity from UnityUtils and do nothing when
 * there is none.
 */
package com.lorrafen.consent.unity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.modules.consent.ConsentManager;
import app.modules.consent.ui.CustomConsentUi;
import app.modules.lifecycle.ActivityTracker;
import app.modules.ui.browser.BrowserDialog;
import app.modules.unity.UnityMessage;
import app.modules.unity.UnityParams;
import app.modules.unity.UnityUtils;

import com.lorrafen.consent.model.ConsentPage;

import java.util.logging.Level;

public final class ConsentPlugin {

    /**
     * Receiver of every message sent from here; ConsentInit can replace it with the "unityObject"
     * parameter.
     */
    public static String unityObjectName = "UnityConsentPlugin";
    /**
     * Set only when ConsentInit sees custom_consent_ui set to true; onConsentPageEvent calls it
     * directly, so that init must come first.
     */
    public static CustomConsentUi consentUi;

    private ConsentPlugin() {
    }

    public static void ConsentInit(String initParams) {
        UnityParams params = UnityParams.parse(initParams, "couldn't parse init params");
        if (params.has("unityObject")) {
            unityObjectName = params.getString("unityObject");
        }
        if (params.has("logs")) {
            Level level = params.getBoolean("logs") ? Level.ALL : Level.OFF;
        }
        if (params.has("custom_consent_ui") && params.getBoolean("custom_consent_ui")) {
            // The UI is built after unityObjectName may have changed above, so it receives the
            // final name.
            consentUi = new CustomConsentUi(unityObjectName);
            ConsentManager.getInstance().setCustomUi(consentUi);
        }
    }

    public static void acquireConsent() {
        FragmentActivity activity = (FragmentActivity) UnityUtils.getActivity();
        if (activity == null) {
            return;
        }
        // trackConsent is attached to the resulting chain, so a consent result is sent to Unity as
        // an EConsent message.
        ConsentManager.getInstance().requestConsent(activity, consentUi, false)
                .F(ConsentPlugin::trackConsent)
                .v0();
    }

    public static void showPage(String pageId) {
        FragmentActivity activity = (FragmentActivity) UnityUtils.getActivity();
        if (activity == null) {
            return;
        }
        // The fragment manager is taken now and captured by the lambda that later shows the dialog
        // for pageId.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ActivityTracker.observeActivity(activity)
                .p(isInitiated -> isInitiated)
                .i(isInitiated -> BrowserDialog.show(fragmentManager, pageId))
                .s();
    }

    public static void trackConsent(boolean hasConsent) {
        UnityMessage event = new UnityMessage("EConsent");
        event.put("consent", hasConsent);
        event.send(unityObjectName);
    }

    public static boolean hasConsent() {
        return ConsentManager.observeConsent().F(ConsentPlugin::trackConsent).d();
    }

    public static void onConsentPageEvent(String eventParams) {
        UnityParams params = UnityParams.parse(eventParams, "couldn't parse onConsentPageEvent params");
        // Missing keys fall back to an empty page id and action 0.
        String consentPageId = "";
        if (params.has("consent_page_id")) {
            consentPageId = params.getString("consent_page_id");
        }
        int consentAction = 0;
        if (params.has("consent_action")) {
            consentAction = params.getInt("consent_action");
        }
        Bundle bundle = new Bundle();
        // Action 300 with a URL both records the URL under "link" and opens it through showPage.
        if (consentAction == 300 && params.has("consent_click_url")) {
            String consentClickUrl = params.getString("consent_click_url");
            bundle.putString("link", consentClickUrl);
            showPage(consentClickUrl);
        }
        if (consentPageId.equals("CONSENT_PAGE_ADS_PREFERENCES") && params.has("consent_opt_out")) {
            // Applies only to the ads preferences page: an opt-out of true becomes "1" and false
            // becomes "0".
            bundle.putString("opt_out", String.valueOf(params.getBoolean("consent_opt_out") ? 1 : 0));
        }
        // The UI receives a fresh page that carries only the id, with no texts or resources.
        ConsentPage page = ConsentPage.forId(consentPageId).build();
        consentUi.onPageAction(page, consentAction, bundle);
    }

    public static void sendEventWithConsentParams(String eventParams) {
        ConsentManager.getInstance().sendEventWithConsentParams(eventParams);
    }

    public static void showPrivacyPolicy() {
        FragmentActivity activity = (FragmentActivity) UnityUtils.getActivity();
        if (activity == null) {
            return;
        }
        // The callback sends an EContactSupport message to the Unity object.
        ConsentManager.getInstance().showPrivacyPolicy(() -> new UnityMessage("EContactSupport").send(unityObjectName));
    }

    public static void showTerms() {
        FragmentActivity activity = (FragmentActivity) UnityUtils.getActivity();
        if (activity == null) {
            return;
        }
        ConsentManager.getInstance().showTerms();
    }

    public static void subscribeOnConsentChanges() {
        ConsentManager.observeConsent()
                .F(ConsentPlugin::trackConsent)
                .v0();
    }
}
