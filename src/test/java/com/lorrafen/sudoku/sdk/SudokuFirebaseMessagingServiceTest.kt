package com.lorrafen.sudoku.sdk

import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Firebase hands the game a new push token: the game keeps it and gives it to Adjust. */
@RunWith(RobolectricTestRunner::class)
class SudokuFirebaseMessagingServiceTest {

    @Test
    fun aNewPushTokenIsKeptAndGivenToAdjust() {
        val app = RuntimeEnvironment.getApplication()
        // the manifest declares the service for Firebase's messaging events
        val declared = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0
        ).map { it.serviceInfo.name }
        assertEquals(listOf(SudokuFirebaseMessagingService::class.java.name), declared)

        Robolectric.buildService(SudokuFirebaseMessagingService::class.java).create().get().onNewToken("token-1")

        assertEquals("token-1", app.getSharedPreferences("level_settings", Context.MODE_PRIVATE).getString("fcm_token", null))
        assertEquals("token-1", app.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE).getString("push_token", null))
    }
}
