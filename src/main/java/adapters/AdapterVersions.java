package adapters;

/**
 * Versions of the ad network adapters built into the app, one {@code <NETWORK>_VERSION} constant
 * each. No adapter is built in yet (the networks' SDKs are stand-ins, stubs/java), so only the ads
 * module's own version is listed.
 */
public final class AdapterVersions {
    public static final String VERSION_NAME = com.lorrafen.core.BuildConfig.VERSION_NAME;

    private AdapterVersions() {
    }
}
