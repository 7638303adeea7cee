package com.lormetix.adn.util;

/**
 * Interface for objects that own listeners.  Listeners stop receiving
 * events while their owner reports itself as finished.
 */
public interface ListenerOwner {
	
	/**
	 * Returns a reference to the list of listeners, used for the
	 * registration of new listeners.
	 */
	public ListenerList getListeners();
	
	/**
	 * While true, deliver() skips onEvent for this owner's listeners.
	 */
	public boolean isFinished();

}
