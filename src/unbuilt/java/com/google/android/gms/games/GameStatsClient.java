/*
 * Declares how player game events are recorded, one at a time or as a list, plus an upload
 * request; only the Immediate variants return a Task<Void> that callers can wait on.
 */
package com.google.android.gms.games;

import androidx.annotation.NonNull;

import com.google.android.gms.games.playergameevent.PlayerGameEvent;
import com.google.android.gms.tasks.Task;

import java.util.List;

public interface GameStatsClient {
    void recordEvent(@NonNull PlayerGameEvent event);

    @NonNull
    Task<Void> recordEventImmediate(@NonNull PlayerGameEvent event);

    void recordEvents(@NonNull List<PlayerGameEvent> events);

    @NonNull
    Task<Void> recordEventsImmediate(@NonNull List<PlayerGameEvent> events);

    void requestEventsUpload();
}
