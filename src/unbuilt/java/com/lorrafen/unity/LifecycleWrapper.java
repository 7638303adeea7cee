/*
 * Initialize fetches the shared module from the static holder zm.a_2.d twice. First it builds a
 * callback stream with a false flag and passes it, with a new observer and two static y10.a_2
 * actions, into j_2, then calls x(). Second, it starts another chain from the same module and
 * discards its result.
 */
package com.lorrafen.unity;

import bo.c_2;

import com.applovin.mediation.adapters.d_2;

import f20.j_2;

import r10.n_2;

@SuppressWarnings("unused")
public class LifecycleWrapper {

    public static void Initialize() {
        c_2 moduleHolder = zm.a_2.d;
        n_2 callbackStream = ((zm.a_2) moduleHolder.a()).b.a(false);
        ao.a_2 observer = new ao.a_2();
        y10.a_2.f_2 unsafeSubscribe = y10.a_2.d;
        y10.a_2.e_2 delegateSubscriptionAction = y10.a_2.c;
        new j_2<>(callbackStream, observer, unsafeSubscribe, delegateSubscriptionAction).x();

        //noinspection ResultOfMethodCallIgnored
        ((zm.a_2) moduleHolder.a()).c.k.m(new d_2(1)).x();
    }
}
