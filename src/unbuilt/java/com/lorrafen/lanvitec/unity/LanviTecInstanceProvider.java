package com.lorrafen.lanvitec.unity;

import callbacks.Provider;

import app.lanvitec.di.LanviTecApi;
import app.lanvitec.di.LanviTecModule;

/**
 * Supplies the cross-promo API from the module holder.
 */
public final class LanviTecInstanceProvider implements Provider {

    @Override
    public Object invoke() {
        // Reading INSTANCE forces LanviTecPlugin's class initialization before the holder is
        // read.
        LanviTecPlugin plugin = LanviTecPlugin.INSTANCE;
        return (LanviTecApi) LanviTecModule.holder.get();
    }
}
