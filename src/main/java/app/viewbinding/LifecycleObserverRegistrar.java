/*
 * Takes a lifecycle owner and adds a ViewBindingReleaser, built from that owner and the stored
 * binding property, as an observer of the owner's lifecycle; the argument must be a LifecycleOwner
 * or the cast throws.
 */
package app.viewbinding;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class LifecycleObserverRegistrar implements Function1 {
    public final ViewBindingProperty property;

    public LifecycleObserverRegistrar(ViewBindingProperty viewBindingProperty) {
        this.property = viewBindingProperty;
    }

    public final Object invoke(Object obj) {
        LifecycleOwner owner = (LifecycleOwner) obj;
        owner.getLifecycle().addObserver(new ViewBindingReleaser(owner, this.property));
        return Unit.INSTANCE;
    }
}
