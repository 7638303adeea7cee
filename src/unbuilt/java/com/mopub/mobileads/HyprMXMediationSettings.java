/*
 * Keeps one mutable user id string. The constructor and setter run Kotlin's non-null parameter
 * check, which throws on null before the field is assigned.
 */
package com.mopub.mobileads;

import com.mopub.common.MediationSettings;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HyprMXMediationSettings implements MediationSettings {
    @NotNull
    public String a;

    @NotNull
    public final String getUserId() {
        return a;
    }

    public final void setUserId(@NotNull String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "<set-?>");
        a = userId;
    }

    public HyprMXMediationSettings(@NotNull String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        a = userId;
    }
}
