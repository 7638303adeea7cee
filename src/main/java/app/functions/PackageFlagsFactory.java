/*
 * Builds PackageInfoFlags with the value 0, so PackageManager package queries request no extra
 * data.
 */
package app.functions;

import android.content.pm.PackageManager;

public final class PackageFlagsFactory {
    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
