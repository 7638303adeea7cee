/*
 * Builds an SSL socket factory whose context asks for TLSv1.3 on Android 10 (Q) and later and for
 * TLSv1.2 on older versions.
 */
package com.chartboost.sdk.impl

import android.os.Build
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

internal abstract class TlsSocketFactories {
    companion object {
        @JvmStatic
        fun createSocketFactory(): SSLSocketFactory {
            val context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SSLContext.getInstance("TLSv1.3")
            } else {
                SSLContext.getInstance("TLSv1.2")
            }
            // Null arguments select the platform's default key managers, trust managers and random
            // source.
            context.init(null, null, null)
            context.createSSLEngine()
            return context.socketFactory
        }
    }
}
