/*
 * Log text that is only built when get runs, so percent 0 gives "Video started: 0%".
 */
package io.bidmachine.nativead.view;

import io.bidmachine.utils.lazy.LazyValue;

public final class VideoStartedMessage implements LazyValue {
    public final int percent;

    public VideoStartedMessage(int percent) {
        this.percent = percent;
    }

    @Override
    public final Object get() {
        return "Video started: " + percent + '%';
    }

}
