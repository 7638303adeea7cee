package com.chartboost.sdk.impl

import android.os.Build
import android.os.Process
import android.webkit.WebView
import androidx.webkit.UserAgentMetadata
import com.chartboost.sdk.internal.Model.openrtb26.BrandVersion
import com.chartboost.sdk.internal.Model.openrtb26.StructuredUserAgent

/**
 * Builds an OpenRTB 2.6 `device.sua` structured user agent.
 */
object UserAgentBuilder {

    /**
     * Build a [StructuredUserAgent] from [userAgent], the WebView-provided UA string.
     *
     * @param webViewVersion full WebView version string (e.g. `"131.0.6778.39"`);
     *   defaults to the package version from [getWebViewVersion].
     * @param supportedAbis comma-separated `Build.SUPPORTED_ABIS`.
     * @param is64BitOs whether this host is 64-bit; defaults to [is64Bit].
     */
    fun buildUserAgent(
        userAgent: String,
        webViewVersion: String? = getWebViewVersion(),
        supportedAbis: String? = Build.SUPPORTED_ABIS?.joinToString(),
        is64BitOs: Boolean? = is64Bit(),
    ): StructuredUserAgent {
        // A null or blank WebView version leaves browsers null instead of listing brands with
        // empty versions.
        val versionParts = parseVersionList(webViewVersion)

        val abiInfo = AbiInfo.parse(supportedAbis)

        return StructuredUserAgent(
            browsers = versionParts?.let {
                // Both brands share the same parsed WebView version, e.g. "131.0.6778.39" becomes
                // ["131", "0", "6778", "39"].
                listOf(
                    BrandVersion(brand = "Android WebView", version = it),
                    BrandVersion(brand = "Chromium", version = it),
                )
            },
            platform = BrandVersion(brand = "Android", version = parseVersionList(Build.VERSION.RELEASE)),
            mobile = if (userAgent == "Invalid user-agent value") null else if (userAgent.contains("Mobile")) 1 else 0,
            architecture = abiInfo?.architecture(),
            bitness = is64BitOs?.let {
                if (it) "64" else "32"
            },
            model = Build.MODEL?.takeIf { it.isNotBlank() },
            source = 0,
        )
    }

    /**
     * Parse an Android / WebView version string into dot-segmented parts, dropping blank parts.
     *
     * Returns `null` when the string is missing or has no usable parts.
     */
    fun parseVersionList(versionStr: String?): List<String>? {
        // Empty segments are dropped, so "14..1" gives ["14", "1"] and "" or "..." gives null.
        val parts = versionStr
            ?.split(".")
            ?.filter { it.isNotBlank() }
            .orEmpty()

        return parts.takeIf { it.isNotEmpty() }
    }

    internal fun fromMetadata(metadata: UserAgentMetadata): StructuredUserAgent {
        val browsers = metadata.brandVersionList
            .map { brandVersion ->
                BrandVersion(
                    brand = brandVersion.brand,
                    version = parseVersionList(brandVersion.fullVersion)
                        ?: parseVersionList(brandVersion.majorVersion),
                )
            }.takeIf { it.isNotEmpty() }

        val platform = metadata.platform
            ?.takeIf { it.isNotBlank() }
            ?.let {
                BrandVersion(
                    brand = it,
                    version = parseVersionList(metadata.platformVersion),
                )
            }

        return StructuredUserAgent(
            browsers = browsers,
            platform = platform,
            mobile = if (metadata.isMobile) 1 else 0,
            architecture = metadata.architecture.takeIf { !it.isNullOrBlank() },
            bitness = metadata.bitness.takeIf { it != 0 }?.toString(),
            model = metadata.model.takeIf { !it.isNullOrBlank() },
            source = 2,
        )
    }

    /** Current WebView package version name, or null if unavailable or the lookup fails. */
    internal fun getWebViewVersion(): String? {
        return try {
            WebView.getCurrentWebViewPackage()?.versionName
        } catch (_: Exception) {
            null
        }
    }

    /** Whether this host process is running as 64-bit. */
    internal fun is64Bit(): Boolean? {
        return Process.is64Bit()
    }
}
