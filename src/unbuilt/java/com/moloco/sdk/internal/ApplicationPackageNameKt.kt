package com.moloco.sdk.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContext

/**
 * The package name of this application.
 */
internal fun applicationPackageName(): String = ApplicationContext().packageName
