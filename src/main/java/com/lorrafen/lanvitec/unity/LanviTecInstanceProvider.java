package com.lorrafen.lanvitec.unity;

import kotlin.jvm.functions.Function0;

import app.lanvitec.di.LanviTecApi;
import app.lanvitec.di.LanviTecModule;

/**
 * Supplies the cross-promo API from the module holder.
 */
public final class LanviTecInstanceProvider implements Function0<LanviTecApi> {

    @Override
    public LanviTecApi invoke() {
        // Reading INSTANCE forces LanviTecPlugin's class initialization before the holder is
        // read.
        LanviTecPlugin plugin = LanviTecPlugin.INSTANCE;
        return (LanviTecApi) LanviTecModule.Companion.getHolder().requireValue();
    }
}
