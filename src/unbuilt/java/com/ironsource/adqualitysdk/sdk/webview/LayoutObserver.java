package com.ironsource.adqualitysdk.sdk.webview;

import android.view.View;

import androidx.annotation.MainThread;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allow to register a callback to observe views added and removed from the view hierarchy.
 * When a view added or removed is identified then it will notify all attached listeners.
 * Changes in the view hierarchy are checked on each frame.
 */

public final class LayoutObserver {

    private static LayoutObserver instance = null;
    private List<View> currentViews = new ArrayList<>();
    private List<View> removedViews = new ArrayList<>();
    private List<ViewAttachListener> listeners = new ArrayList<>();
    private JsTask hierarchyCheck = new JsTask() {
        @Override
        public void onFrame() {
            List<View> previousViews;
            List<View> activeViews = ListenerHooks.getActiveViews();

            // At the end of loop previousViews will contain removed views from current
            previousViews = removedViews;
            previousViews.clear();
            previousViews.addAll(currentViews);

            // Identify new added views
            for (int i = 0; i < activeViews.size(); i++) {
                View view = activeViews.get(i);
                previousViews.remove(view);
                if (!currentViews.contains(view)) {
                    currentViews.add(view);
                    LayoutObserver.this.dispatchViewAdded(view);
                }
            }

            // Notify listeners of removed views
            for (int i = 0; i < previousViews.size(); i++) {
                View view = previousViews.get(i);
                currentViews.remove(view);
                LayoutObserver.this.dispatchViewRemoved(view);
            }

            previousViews.clear();
        }
    };

    private LayoutObserver() {
    }

    public static synchronized LayoutObserver getInstance() {
        if (instance == null) {
            instance = new LayoutObserver();
        }

        return instance;
    }

    public void removeListener(final ViewAttachListener listener) {
        synchronized (this) {
            listeners.remove(listener);
            if (listeners.size() == 0) {
                TaskDispatcher taskDispatcher = TaskDispatcher.getInstance();
                final JsTask task = hierarchyCheck;
                TaskRunner.post(new Task3() {
                    @Override
                    public void execute() {
                        TaskDispatcher.getPendingCallbacks(taskDispatcher).remove(task);
                    }
                });
            }
        }
    }

    public void addListener(final ViewAttachListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }

        // Register the hierarchy check with the dispatcher
        TaskDispatcher taskDispatcher = TaskDispatcher.getInstance();
        final JsTask task = hierarchyCheck;
        TaskRunner.post(new Task3() {
            @Override
            public void execute() {
                TaskDispatcher.getPendingCallbacks(taskDispatcher).put(task, new Task3() {
                    @Override
                    public void execute() {
                        task.onFrame();
                    }
                });

                TaskDispatcher.scheduleFrame(taskDispatcher);
            }
        });

        // Notify listener about all currently attached views
        TaskRunner.runOnMainThread(new Task3() {
            @Override
            public void execute() {
                for (View view : currentViews) {
                    listener.onViewDetached(view);
                }
            }
        });
    }

    @MainThread
    private synchronized void dispatchViewAdded(View view) {
        for (ViewAttachListener listener : listeners) {
            listener.onViewDetached(view);
        }
    }

    @MainThread
    private synchronized void dispatchViewRemoved(View view) {
        for (ViewAttachListener listener : listeners) {
            listener.onViewAttached(view);
        }
    }
}
