/*
 * Function whose kind selects a value built from its source. Kind 0 derives an HTTP client from
 * the connection manager's client. Any other kind asks the holder's factory producer for a view
 * model factory.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import adpreferences.ViewModelFactoryOwner;

import dz.a_2;

import network2.ConnectionManager;
import network2.MainThreadPoster;

public final class SwitchProvider implements a_2 {
    public final int kind;
    public final Object source;

    public SwitchProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A fresh builder is taken on each invoke, so every call produces a new client
                // carrying the extra interceptor.
                return ((ConnectionManager) this.source).getHttpClient().newBuilder().addInterceptor(new MainThreadPoster()).build();
            default:
                ViewModelFactoryOwner holder = (ViewModelFactoryOwner) this.source;
                // The producer is passed the holder itself, so it can use the holder's state when
                // creating the factory.
                return (ViewModelProvider.Factory) holder.factoryProducer.invoke(holder);
        }
    }
}
