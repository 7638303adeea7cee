/*
 * Builds a value from first on each invoke according to kind: kind 0 calls Rd.a, kind 1 makes an
 * app events logger from a FacebookAdapter's context, and any higher kind parses a ConfigState's
 * raw text.
 */
package adapters;

import com.facebook.appevents.AppEventsLogger;
import com.inmobi.media.Rd;

import analytics.facebook.FacebookAdapter;

import remoteconfig.ConfigParser;
import remoteconfig.ConfigState;

import kotlin.jvm.functions.Function0;

public final class LoggerProvider implements Function0 {
    public final int kind;
    public final Object first;

    public LoggerProvider(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Rd.a((Rd) this.first);
            case 1:
                return AppEventsLogger.Companion.newLogger(((FacebookAdapter) this.first).context);
            default:
                // Each invoke parses raw again, and nothing here keeps the parsed result.
                return ConfigParser.parse(((ConfigState) this.first).raw);
        }
    }
}
