package com.lormetix.adn.util;

import java.util.Vector;

/**
 * Vector-backed container for listener objects.
 */
public class ListenerList {

	/**
	 * Public, so listeners can be read directly; holds strong references.
	 */
	public final Vector items = new Vector();
	
	public void add(WeakListener listener) {
		items.add(listener);
	}
}
