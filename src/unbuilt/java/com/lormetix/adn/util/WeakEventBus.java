package com.lormetix.adn.util;

import android.os.Looper;

import com.lormetix.adn.concurrent.BackgroundExecutor;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Vector;

/**
 * Simple event bus holding its listeners through weak references.  Events
 * posted on the main thread are dispatched right away; events posted from
 * other threads are handed to the executor for dispatch.
 */
public class WeakEventBus {
	
	/* exposed to allow synchronization during modification */
	public final Vector listeners = new Vector();
	
	/**
	 * Held weakly; without another strong reference the listener may be collected and dropped.
	 */
	public void addListener(WeakListener listener) {
		listeners.add(new WeakReference(listener));
	}
	public void post(final Object event) {
		// Main-thread posts dispatch inline; other threads hand off to the background executor,
		// not the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dispatch(event);
		} else {
			BackgroundExecutor.execute(new Runnable() {
				@Override
				public void run() {
					dispatch(event);
				}
			});
		}
	}
	/**
	 * Collected listeners are pruned here, while holding the Vector's own lock so concurrent adds
	 * wait.
	 */
	public final void dispatch(Object event) {
		// synchronize to safely modify the listener list
		synchronized(listeners) {
			for (Iterator itr=listeners.iterator(); itr.hasNext();) {
				Reference wr = (WeakReference) itr.next();
				if (wr == null) {
					continue;
				}
				WeakListener listener = (WeakListener) wr.get();
				if (listener != null) {
					listener.deliver(event);
				} else {
					itr.remove();
				}
			}
		}
	}
	// convenience method for when no object is being passed to listeners
	public void signal() {
		post(null);
	}
}
