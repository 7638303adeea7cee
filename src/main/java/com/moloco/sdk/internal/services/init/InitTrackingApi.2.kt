package com.moloco.sdk.internal.services.init

/**
 * Shared by the init tracking logs; the value names the implementation class.
 */
internal const val TAG = "InitTrackingApiImpl"
