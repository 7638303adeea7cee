/*
 * Sets the User-Agent header of every request to the package name, "android" and the version name
 * joined by slashes. The string is formatted once, with Locale.US, when the interceptor is built.
 */
package network2

import android.content.Context
import app.viewbinding.getVersionName
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(context: Context) : Interceptor {

    private val userAgent = String.format(
        Locale.US, "%s/android/%s", context.packageName, context.getVersionName()
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgent).build()
        return chain.proceed(request)
    }
}
