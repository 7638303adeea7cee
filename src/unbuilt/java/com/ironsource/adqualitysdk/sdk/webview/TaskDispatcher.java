package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.AbstractMap;
import java.util.HashMap;

/**
 * This class posts all registered tasks to the main thread once per frame.
 */

public final class TaskDispatcher {

    private static TaskDispatcher instance = null;
    private static char cipherWidth = '\u0005';
    private static char[] cipherTable = {};
    private static int frameCounter;
    private static int frameCounterSeed = 1;
    private HashMap<JsTask, Task3> pendingCallbacks = new HashMap<>();
    private Choreographer.FrameCallback frameCallback;
    private BaseLifecycleCallbacks lifecycleCallbacks;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean scheduled;

    private TaskDispatcher() {
    }

    public static synchronized TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }

        return instance;
    }

    public static HashMap<JsTask, Task3> getPendingCallbacks(TaskDispatcher dispatcher) {
        return dispatcher.pendingCallbacks;
    }

    public static HashMap<JsTask, Task3> copyPendingCallbacks(TaskDispatcher dispatcher) {
        return new HashMap<>(dispatcher.pendingCallbacks);
    }

    public synchronized void register() {
        TaskRunner.post(new Task3() {
            @Override
            public void execute() {
                if (lifecycleCallbacks == null) {
                    lifecycleCallbacks = new BaseLifecycleCallbacks() {
                        @Override
                        public void onActivityHidden(final Activity activity) {
                            TaskRunner.post(new Task3() {
                                @Override
                                public void execute() {
                                    TaskRunner.post(new Task3() {
                                        @Override
                                        public void execute() {
                                            scheduled = false;
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onActivityShown(final Activity activity) {
                            TaskRunner.post(new Task3() {
                                @Override
                                public void execute() {
                                    scheduleFrame(TaskDispatcher.this);
                                }
                            });
                        }
                    };

                    mainHandler.post(new Task3() {
                        @Override
                        public void execute() {
                            ActivityTracker.getInstance().addListener(lifecycleCallbacks);
                            TaskRunner.post(new Task3() {
                                @Override
                                public void execute() {
                                    scheduleFrame(TaskDispatcher.this);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void addCallback(final JsTask callback) {
        TaskRunner.post(new Task3() {
            @Override
            public void execute() {
                pendingCallbacks.put(callback, new Task3() {
                    @Override
                    public void execute() {
                        callback.onFrame();
                    }
                });

                scheduleFrame(TaskDispatcher.this);
            }
        });
    }

    public void removeCallback(final JsTask callback) {
        TaskRunner.post(new Task3() {
            @Override
            public void execute() {
                pendingCallbacks.remove(callback);
            }
        });
    }

    public static void scheduleFrame(final TaskDispatcher dispatcher) {
        if (!dispatcher.scheduled && !new HashMap<>(dispatcher.pendingCallbacks).isEmpty()) {
            dispatcher.scheduled = true;
            TaskRunner.post(new Task3() {
                @Override
                public void execute() {
                    if (dispatcher.scheduled) {
                        AbstractMap<JsTask, Task3> map = copyPendingCallbacks(dispatcher);
                        for (JsTask task : map.keySet()) {
                            dispatcher.mainHandler.post(map.get(task));
                        }

                        if (dispatcher.frameCallback == null) {
                            // Each frame runs this task again until the dispatcher is stopped
                            final Task3 frameTask = this;
                            dispatcher.frameCallback = new Choreographer.FrameCallback() {
                                @Override
                                public void doFrame(long frameTimeNanos) {
                                    frameCounter = (frameCounterSeed + 75) % 128;
                                    try {
                                        TaskRunner.runNow(frameTask);
                                    } catch (Throwable e) {
                                        int length = 12 - ExpandableListView.getPackedPositionType(0L);
                                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                        Logger3.logException(decode(length, "",
                                                (byte) (48 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1))).intern(),
                                                decode((android.os.Process.getThreadPriority(0) + 20 >> 6) + 14,
                                                "",
                                                (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 15)).intern(), e, false);
                                        return;
                                    }
                                    int i = frameCounter + 43;
                                    frameCounterSeed = i % 128;
                                    if (i % 2 == 0) {
                                        throw null;
                                    }
                                }
                            };
                        }

                        Choreographer.getInstance().postFrameCallback(dispatcher.frameCallback);
                        return;
                    }

                    dispatcher.frameCallback = null;
                }
            });
        }
    }

    // Decodes a string stored as character pairs looked up in the cipher table.
    private static String decode(int length, String input, byte shift) {
        char[] chars = input != null ? input.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            char[] table = cipherTable;
            char width = cipherWidth;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                CipherState.index = 0;
                while (CipherState.index < length) {
                    CipherState.first = chars[CipherState.index];
                    CipherState.second = chars[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        output[CipherState.index] = (char) (CipherState.first - shift);
                        output[CipherState.index + 1] = (char) (CipherState.second - shift);
                    } else {
                        CipherState.firstRow = CipherState.first / width;
                        CipherState.firstColumn = CipherState.first % width;
                        CipherState.secondRow = CipherState.second / width;
                        CipherState.secondColumn = CipherState.second % width;
                        if (CipherState.firstColumn == CipherState.secondColumn) {
                            CipherState.firstRow = androidx.graphics.shapes.b_2.a(CipherState.firstRow, width, 1, width);
                            CipherState.secondRow = androidx.graphics.shapes.b_2.a(CipherState.secondRow, width, 1, width);
                            int firstIndex = CipherState.firstRow * width + CipherState.firstColumn;
                            int secondIndex = CipherState.secondRow * width + CipherState.secondColumn;
                            int position = CipherState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstColumn = androidx.graphics.shapes.b_2.a(CipherState.firstColumn, width, 1, width);
                            CipherState.secondColumn = androidx.graphics.shapes.b_2.a(CipherState.secondColumn, width, 1, width);
                            int firstIndex = CipherState.firstRow * width + CipherState.firstColumn;
                            int secondIndex = CipherState.secondRow * width + CipherState.secondColumn;
                            int position = CipherState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        } else {
                            int firstIndex = CipherState.firstRow * width + CipherState.secondColumn;
                            int secondIndex = CipherState.secondRow * width + CipherState.firstColumn;
                            int position = CipherState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }
}
