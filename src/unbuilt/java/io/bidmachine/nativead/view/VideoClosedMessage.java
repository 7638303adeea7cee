/*
 * Log text for a closed video player, holding the position and whether playback finished. Position
 * 4200 with finished false reads "MediaView videoPlayerActivityClosed, position: 4200, finished:
 * false".
 */
package io.bidmachine.nativead.view;

import io.bidmachine.utils.lazy.LazyValue;

public final class VideoClosedMessage implements LazyValue {
    public final int position;
    public final boolean finished;

    public VideoClosedMessage(int position, boolean finished) {
        this.position = position;
        this.finished = finished;
    }

    @Override
    public final Object get() {
        return "MediaView videoPlayerActivityClosed, position: " + position + ", finished: " + finished;
    }

}
