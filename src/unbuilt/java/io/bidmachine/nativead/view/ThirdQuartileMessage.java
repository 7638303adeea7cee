/*
 * Log text that is only built when get runs, so percent 76 becomes "Video at third quartile: 76%".
 */
package io.bidmachine.nativead.view;

import io.bidmachine.utils.lazy.LazyValue;

public final class ThirdQuartileMessage implements LazyValue {
    public final int percent;

    public ThirdQuartileMessage(int percent) {
        this.percent = percent;
    }

    @Override
    public final Object get() {
        return "Video at third quartile: " + percent + '%';

    }

}
