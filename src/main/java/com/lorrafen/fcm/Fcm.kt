/*
 * Keeps one Fcm per process through a SingletonHolder. Creating it starts a coroutine in the app
 * scope that waits for Firebase to finish initializing, then requests the current messaging token
 * and writes it into the FcmTokenStore that FcmMessagingService also updates on refresh.
 */
package com.lorrafen.fcm

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import fcm.FcmModule
import firebaseinit.FirebaseReady
import kotlinx.coroutines.launch
import messaging.TokenFailureListener
import app.coroutines2.AppScopes
import fcm2.FcmTokenStore
import app.utils.SingletonHolder
import java.util.logging.Level

public class Fcm(context: Context) {

    internal val tokenStore: FcmTokenStore = FcmTokenStore(context = context)

    init {
        AppScopes.scope.launch {
            // Suspends until Firebase initialization completes, so FirebaseMessaging.getInstance
            // below is reached only after it.
            FirebaseReady.initialization.await()
            val log = FcmModule.instance
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Firebase initialized: start token observing")
            }
            FirebaseMessaging.getInstance().token
                .addOnFailureListener(TokenFailureListener())
                .addOnSuccessListener { token ->
                    val tokenLog = FcmModule.instance
                    if (tokenLog.isEnabled) {
                        tokenLog.logger.log(Level.INFO, "Token loaded: $token")
                    }
                    // Shares this store with FcmMessagingService.onNewToken, so whichever write
                    // happens later wins.
                    tokenStore.fcmToken.set(token)
                }
        }
    }

    companion object {

        /**
         * Passes the constructor as creator, so the holder builds Fcm from the supplied Context.
         */
        val holder: FcmHolder = FcmHolder(creator = ::Fcm)

        fun getOrCreate(context: Context): Fcm = holder.getOrCreate(context)
    }

    class FcmHolder(
        creator: (context: Context) -> Fcm
    ) : SingletonHolder<Fcm, Context>(creator)
}
