// Stand-in for the AppLovin MAX SDK's mediation adapter interface (not served to this build).
package com.applovin.mediation.adapter;

public interface MaxAdapter {
    enum InitializationStatus { NOT_INITIALIZED, INITIALIZING, INITIALIZED_SUCCESS, INITIALIZED_FAILURE, INITIALIZED_UNKNOWN, DOES_NOT_APPLY }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String message);
    }
}
