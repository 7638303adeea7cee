/*
 * Base for listeners that add themselves to their owner's listener list when built and ignore
 * events once the owner reports finished.
 */
package com.lormetix.adn.util;

public abstract class WeakListener {
	public final ListenerOwner owner;
	
	public WeakListener(ListenerOwner owner) {
		this.owner = owner;
		if (owner.getListeners() != null) {
			owner.getListeners().add(this);
		}
	}
	
	public void deliver(Object event) {
		if (owner != null && !owner.isFinished()) {
			onEvent(event);
		}
	}
	
	public abstract void onEvent(Object event);

}
