package web.device

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest

/**
 * The app's hash as Google's services know it: the first 9 bytes of SHA-256 over the package name
 * and the signing certificate, in Base64 (11 characters). Null when the app has no signature.
 */
internal class GoogleHashProvider {

    fun getAppHash(context: Context): String? {
        @Suppress("DEPRECATION")
        val signature = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            .signatures?.firstOrNull() ?: return null
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("${context.packageName} ${signature.toCharsString()}".toByteArray())
        return Base64.encodeToString(digest.copyOf(9), Base64.NO_PADDING or Base64.NO_WRAP).take(11)
    }
}
