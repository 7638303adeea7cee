/*
 * Holds one fixed list of cues that applies at time 0 and after, with a single event time at zero.
 */
package com.lormetix.adn.subtitle;

import com.lormetix.adn.text.Subtitle;
import com.lormetix.adn.util.Preconditions2;

import java.util.Collections;
import java.util.List;

// Shows the same cues from time zero on.
public final class StaticSubtitle implements Subtitle {

    public final List cues;

    public StaticSubtitle(List cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public List getCues(long timeUs) {
        // Negative times get an empty list.
        return timeUs >= 0L ? cues : Collections.EMPTY_LIST;
    }

    @Override
    public long getEventTime(int index) {
        Preconditions2.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Before time zero the next event is index 0; from zero on there is none, signalled by -1.
        return timeUs < 0L ? 0 : -1;
    }
}
