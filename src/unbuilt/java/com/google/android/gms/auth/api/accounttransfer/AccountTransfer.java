/*
 * Keeps a client key and a client builder as static fields. On class load it constructs an Api
 * named "AccountTransfer.ACCOUNT_TRANSFER_API" from them, plus two further objects, and stores
 * none of these; the private constructor blocks instantiation.
 */
package com.google.android.gms.auth.api.accounttransfer;

import com.google.android.gms.common.api.Api;

import h.k.b.e.a.b.a.a;

public final class AccountTransfer {
    public static final Api.ClientKey<com.google.android.gms.internal.auth.zzu> a = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<com.google.android.gms.internal.auth.zzu, zzn> b = new a();

    static {
        new Api<>("AccountTransfer.ACCOUNT_TRANSFER_API", b, a);
        new com.google.android.gms.internal.auth.zzt();
        new com.google.android.gms.internal.auth.zzt();
    }

    private AccountTransfer() {
    }
}
