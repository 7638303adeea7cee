/*
 * Declares a tag string that is visible only inside this file.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer

private const val TAG = "StaticWebView"
