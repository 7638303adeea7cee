/*
 * Log text that is only built when get runs, so percent 26 gives "Video at first quartile: 26%".
 */
package io.bidmachine.nativead.view;

import io.bidmachine.utils.lazy.LazyValue;

public final class FirstQuartileMessage implements LazyValue {
    public final int percent;

    public FirstQuartileMessage(int percent) {
        this.percent = percent;
    }

    @Override
    public final Object get() {
        return "Video at first quartile: " + percent + '%';
    }

}
