package config;

import dz.a_2;

import lifecycle.LifecycleComponent;
import lifecycle.LifecycleImpl;

public final class ConfigProvider implements a_2 {
    @Override
    public final Object invoke() {
        // Returns the shared factory instance, not a new object per call.
        return (LifecycleComponent) LifecycleImpl.FACTORY.getInstance();
    }
}
