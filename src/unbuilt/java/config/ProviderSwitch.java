/*
 * Function whose kind selects what it returns. Kind 0 builds an ad config reporter around the
 * composite listener read from the Config's event logger. Any other kind passes the source, cast
 * to a_2, to d.b.
 */
package config;

import adconfig.AdConfigReporter;
import analytics.listener.CompositeListener;

import dz.a_2;

public final class ProviderSwitch implements a_2 {
    public final int kind;
    public final Object source;

    public ProviderSwitch(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Config config = (Config) this.source;
                return new AdConfigReporter((CompositeListener) config.eventLogger.getValue());
            default:
                return com.inmobi.media.d.b((a_2) this.source);
        }
    }
}
