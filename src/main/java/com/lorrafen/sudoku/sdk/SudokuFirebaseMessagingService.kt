/*
 * Stores each new Firebase Cloud Messaging token in LevelSettings, logs it, and hands it to Adjust
 * as the push token.
 */
package com.lorrafen.sudoku.sdk

import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessagingService
import logging.Logger
import settings.LevelSettings

/**
 * Listen Firebase token changed
 */
class SudokuFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        LevelSettings.getInstance(applicationContext).setFcmToken(token)

        Logger.info("new FCM token $token")
        Adjust.setPushToken(token, applicationContext)
    }
}
