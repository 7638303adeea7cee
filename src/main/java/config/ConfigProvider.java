/*
 * Each invoke returns the lifecycle component that the lifecycle factory currently holds.
 */
package config;

import kotlin.jvm.functions.Function0;

import lifecycle.LifecycleComponent;
import lifecycle.LifecycleImpl;

public final class ConfigProvider implements Function0 {
    @Override
    public final Object invoke() {
        return (LifecycleComponent) LifecycleImpl.Companion.getFACTORY().requireValue();
    }
}
