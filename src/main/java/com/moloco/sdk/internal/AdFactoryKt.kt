package com.moloco.sdk.internal

/**
 * Prebuilt Ad Unit ID used for tests.
 */
internal const val MOLOCO_TEST_AD_UNIT_ID = "moloco_test_placement"
