package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.SdkEventUrlTracker
import com.moloco.sdk.internal.ortb.model.SdkEvents
import com.moloco.sdk.publisher.AdLoad

import h30.a_2

/**
 * Returns an ad load listener implementation that intercepts provided ad load success and ad load fail callbacks,
 * invokes corresponding event tracker endpoints and then calls original listener's ad load success and ad load fail callbacks.
 *
 * @param listener Original [AdLoad.Listener] instance.
 * @param provideSdkEvents Getter for SDK event tracking endpoints.
 * @return [AdLoad.Listener] implementation.
 */
fun AdLoadListenerTracker(
    listener: AdLoad.Listener?,
    provideSdkEvents: a_2<SdkEvents?>,
): AdLoad.Listener = AdLoadListenerTrackerImpl(listener, provideSdkEvents, SdkEventUrlTracker())
