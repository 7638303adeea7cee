package com.lorrafen.fcm

/** The FCM module under the name the start-up gives it (Modules): the process's one [Fcm]. */
typealias FcmManager = Fcm
