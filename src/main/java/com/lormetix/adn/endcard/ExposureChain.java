/*
 * Steps through a list of ExposureHandler objects in order, passing each one the inverse of the
 * last result; once past the end, further results are dropped.
 */
package com.lormetix.adn.endcard;

import java.util.List;

public class ExposureChain implements ExposureHandler.ExposureCallback {
	public final List list;
	public int index = 0;

	public ExposureChain(List list) {
		this.list = list;
	}

	@Override
	public void onResult(boolean exposed) {
		if (index >= list.size())
			return;
		((ExposureHandler) list.get(index++)).handle(this, !exposed);
	}

}
