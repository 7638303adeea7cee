/*
 * Reads the platform's SDK extension version for extension 30 through the Android SdkExtensions
 * API.
 */
package app.sdk;

import android.os.ext.SdkExtensions;

public final class SdkExtensionsUtil {
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }
}
