/*
 * Collects named parameters for an event and hands them, serialized as one JSON string, to the
 * message handler held by UnityMessenger, on the thread of its main Handler.
 */
package unity.bridge;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.lorrafen.unity.JavaMessageHandler;

public class StatEvent {

    @NonNull
    public final String eventName;
    @NonNull
    public final HashMap<String, Object> params = new HashMap<>();

    public StatEvent(@NonNull String eventName) {
        this.eventName = eventName;
    }

    public StatEvent put(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    public void send() {
        // Params are serialized here, so put calls made after send do not change what is
        // delivered.
        final String args = new JSONObject(this.params).toString();
        final String name = this.eventName;
        final Runnable task = () -> {
            // The handler is read when the task runs, not at send, so it can be registered between
            // the two.
            JavaMessageHandler messageHandler = UnityMessenger.messageHandler;
            if (messageHandler != null) messageHandler.onMessage(name, args);
        };

        Handler handler = UnityMessenger.mainHandler;
        // Without a main handler the event is dropped silently.
        if (handler != null) {
            handler.post(task);
        }
    }

    public StatEvent put(final Map<? extends String, ?> map) {
        this.params.putAll(map);
        return this;
    }
}
