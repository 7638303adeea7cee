/*
 * Returns the decorator node's s helper result for kind 0. Any other kind gets a Gson instance
 * configured with custom type adapters taken from, or created alongside, the target store. Each
 * invoke builds a fresh GsonBuilder and Gson, so no instance is shared between calls.
 */
package androidx.compose.foundation.text.input.internal;

import com.lorrafen.ads.settings.adapters.AdControllerLoadStateAdapter;
import com.lorrafen.ads.settings.adapters.CrashMemoryDataAdapter;
import com.google.gson.GsonBuilder;

import dz.Function0;

import app.crash.memory.CrashMemoryData;
import ads.analytics.LoadStateInfo;
import safety.SafetyInfo;
import safety.SafetyInfoImpl;
import app.valderia.ValdeRiaStore;

/**
 * For kinds other than 0, target must be an ValdeRiaStore.
 */
public final class GsonSupplier implements Function0 {
    /**
     * Selects between the decorator-node branch (0) and the Gson branch (every other value).
     */
    public final int kind;
    public final Object target;

    public GsonSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.s((TextFieldDecoratorModifierNode) this.target);
            default:
                ValdeRiaStore valdeRiaStore = (ValdeRiaStore) this.target;
                // The store's single safety info adapter is registered for both the interface and
                // its implementation class, because a type adapter registered this way applies
                // only to the exact type given. The crash memory and load state adapters are new
                // instances on every call.
                return new GsonBuilder().registerTypeAdapter(SafetyInfo.class, valdeRiaStore.safetyInfoAdapter).registerTypeAdapter(SafetyInfoImpl.class, valdeRiaStore.safetyInfoAdapter).registerTypeAdapter(CrashMemoryData.class, new CrashMemoryDataAdapter()).registerTypeAdapter(LoadStateInfo.class, new AdControllerLoadStateAdapter()).create();
        }
    }
}
