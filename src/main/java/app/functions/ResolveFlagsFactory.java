/*
 * Wraps MATCH_DEFAULT_ONLY in ResolveInfoFlags, so resolve queries return only components that
 * accept the default category.
 */
package app.functions;

import android.content.pm.PackageManager;

public final class ResolveFlagsFactory {
    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }
}
