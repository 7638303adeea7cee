/*
 * Builds a config request manager from the dependencies a Config holds, plus the consent store's
 * storage. Every invoke resolves those dependencies again and creates a new RepositoryHolder and a
 * new manager. Repeated calls therefore yield distinct managers that share whatever instances the
 * Config returns.
 */
package config;

import android.content.Context;

import adconfig.AdConfigReporter;
import analytics.FullAnalytics;
import app.config.request.ConfigRequestManager;
import app.config.request.RepositoryHolder;
import app.session.SessionTracker;
import app.session2.SessionProvider;
import attribution2.ConsentState;
import attribution2.ConsentStore;
import attribution2.ConsentStoreSource;
import config.settings.ConfigSettings;
import dz.a_2;
import identification.IdentificationApi;
import network2.ConnectionManager;
import web.device.DynamicParamsHolder;

public final class SessionInfoProvider implements a_2 {
    public final Config modules;
    public final Context context;

    public SessionInfoProvider(Config modules, Context context) {
        this.modules = modules;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // The consent store instance is cast first to ConsentState and then to ConsentStoreSource;
        // it must implement both or invoke throws ClassCastException.
        ConsentStoreSource store = (ConsentStoreSource) (ConsentState) ConsentStore.FACTORY.getInstance();
        RepositoryHolder repositoryHolder = new RepositoryHolder(store.getStorage());
        Config config = this.modules;
        // The Config field names differ from what the casts take from them. settingsProvider
        // yields the connection manager, eventSender the ad config reporter and configLoader the
        // identification API; the casts, not the names, define what each holds.
        ConnectionManager connectionManager = (ConnectionManager) config.settingsProvider.getValue();
        ConfigSettings configSettings = config.getCache();
        AdConfigReporter adConfigReporter = (AdConfigReporter) config.eventSender.getValue();
        IdentificationApi identificationApi = (IdentificationApi) config.configLoader.getValue();
        // The tracker and the provider both come from the same session manager, fetched twice.
        SessionTracker sessionTracker = config.getSessionManager().getSessionTracker();
        SessionProvider sessionProvider = config.getSessionManager().getSessionProvider();
        FullAnalytics fullAnalytics = (FullAnalytics) config.adjustTracker.getValue();
        DynamicParamsHolder dynamicParamsHolder = (DynamicParamsHolder) config.runtimeInfo.getValue();
        return new ConfigRequestManager(this.context, connectionManager, sessionTracker, sessionProvider, dynamicParamsHolder, configSettings, adConfigReporter, identificationApi, repositoryHolder, fullAnalytics);
    }
}
