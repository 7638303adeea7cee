/*
 * Runs after a generated event is sent. It flushes the manager's pending events, then runs the
 * forwarder's follow-up task if one is set. Any Exception from that task is caught and reported
 * through Logger2 with a decoded tag and message. decrypt reads its strings from charTable, given
 * a start index and a length.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class ForwardTask extends Task2 {
    // Opaque control-flow counters
    private static int flowCounter = 1;
    private static int flowIndex;
    private static char[] charTable = {};
    private static long cipherKey = 6268091576278218595L;

    private EventGenerationForwarder forwarder;

    public ForwardTask(EventGenerationForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public final void execute() {
        flowIndex = (flowCounter + 95) % 128;
        EventManager.flushPending(forwarder.eventManager);
        // Flushing happens first, even when there is no follow-up task.
        if (this.forwarder.task != null) {
            flowIndex = (flowCounter + 71) % 128;
            try {
                this.forwarder.task.execute();
            }   catch (Exception e) {
                String tag = decrypt(Gravity.getAbsoluteGravity(0, 0) + 9, -1 - (byte) KeyEvent.getModifierMetaStateMask(),
                        (char) View.resolveSizeAndState(0, 0, 0)).intern();
                // pid >> 22 is zero for any pid below 4194304, which gives a message length of 32.
                int messageLength = (android.os.Process.myPid() >> 22) + 32;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                float complexToFloat = TypedValue.complexToFloat(0);
                Logger2.reportError(tag,
                        decrypt(messageLength, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 8,
                        (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern(), e, false, false,
                        true);
            }
        }
    }

    // Decodes an obfuscated string constant from the character table
    private static String decrypt(int length, int start, char mask) {
        synchronized (TableStringState.lock) {
            char[] result = new char[length];
            TableStringState.index = 0;
            while (true) {
                int pos = TableStringState.index;
                if (pos >= length) {
                    return new String(result);
                }
                // Each char is charTable[start + pos] XOR (pos * cipherKey) XOR mask, so start +
                // length must stay within charTable.
                result[pos] = (char) (charTable[start + pos] ^ pos * cipherKey ^ mask);
                pos++;
                TableStringState.index = pos;
            }
        }
    }

    // Another build's form of this task (over Task3): hands a Task2 over to TaskRunner.execute when
    // this task itself runs, so the work happens one scheduling step later.
    private Task2 task;

    public ForwardTask(Task2 t) {
        super();
        task = t;
    }

    public final void run() {
        TaskRunner.execute(task);
    }
}
