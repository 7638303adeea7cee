/*
 * Contract for submitting an AdRequest2 and getting a Future back, optionally with a Priority and
 * a RequestCallback for the outcome.
 */
package com.lormetix.adn.request;

import java.util.concurrent.Future;

import com.lormetix.adn.transport.AdRequest2;

public interface RequestQueue {
    enum Priority {
        High(1),
        Mid(2),
        Low(3);

        public int value;

        Priority(int value) {
            this.value = value;
        }

        /**
         * Builds a new array on each call, in High, Mid, Low order, so a caller may change it
         * without affecting others.
         */
        public static Priority[] all() {
            return new Priority[]{High, Mid, Low};
        }

        public int getValue() {
            return value;
        }
    }

    Future submit(AdRequest2 request);

    Future submit(AdRequest2 request, Priority priority);

    Future submit(AdRequest2 request, RequestCallback callback);

    Future submit(AdRequest2 request, Priority priority, RequestCallback callback);
}
