/*
 * Hands each refreshed Firebase token to the Fcm instance, obtained through its holder with the
 * application context, and stores it.
 */
package com.lorrafen.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import fcm.FcmModule
import java.util.logging.Level

public open class FcmMessagingService : FirebaseMessagingService() {

    final override fun onNewToken(token: String) {
        val fcm = Fcm.holder.getOrCreate(applicationContext)
        val log = FcmModule.instance
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Token refreshed: $token")
        }
        fcm.tokenStore.fcmToken.set(token)
    }
}
