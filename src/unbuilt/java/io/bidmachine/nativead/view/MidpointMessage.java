/*
 * Log text that is only built when get runs, so percent 50 gives "Video at midpoint: 50%".
 */
package io.bidmachine.nativead.view;

import io.bidmachine.utils.lazy.LazyValue;

public final class MidpointMessage implements LazyValue {
    public final int percent;

    public MidpointMessage(int percent) {
        this.percent = percent;
    }

    @Override
    public final Object get() {
        return "Video at midpoint: " + percent + '%';
    }

}
