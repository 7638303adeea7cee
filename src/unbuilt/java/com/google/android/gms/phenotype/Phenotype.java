/*
 * On class load, constructs an Api named "Phenotype.API" from the two static fields, plus a zzd
 * object, without storing either; a builds a content URI from a string.
 */
package com.google.android.gms.phenotype;

import android.net.Uri;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.phenotype.zzd;
import com.google.android.gms.internal.phenotype.zze;

import h.k.b.e.k.a;

@KeepForSdk
public final class Phenotype {
    public static final Api.ClientKey<zze> a = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<zze, Api.ApiOptions.NoOptions> b = new a();

    static {
        new Api<>("Phenotype.API", b, a);
        new zzd();
    }

    private Phenotype() {
    }

    @KeepForSdk
    public static Uri a(String str) {
        String encode = String.valueOf(Uri.encode(str));
        // An empty encoded string yields the base URI alone; otherwise the encoded text is
        // appended, so "a b", encoded as "a%20b", is added after the base.
        return Uri.parse(encode.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(encode) : new String("content://com.google.android.gms.phenotype/"));
    }
}
