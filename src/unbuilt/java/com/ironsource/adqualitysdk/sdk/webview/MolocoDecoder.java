/*
 * Supplies the descriptor for a third ad SDK: getAdapterClass returns the imported entry class,
 * the name getters run decode, and createAdapter wraps the primary name in a MolocoAdapter. decode
 * shifts every char by i2 - charShift, rotates the result left by i3 places when i3 is positive,
 * and then reverses it when z is set. flowState and flowCounter are static counters updated on
 * each call, and their parity selects one of two argument sets in getPrimaryName.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.moloco.sdk.publisher.Moloco;

public final class MolocoDecoder extends AdapterBase {
    private static int flowState = 1;
    /**
     * Subtracted from every char after i2 is added, so the net shift is i2 - charShift.
     */
    private static int charShift = 60;
    private static int flowCounter = 0;

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final ProbeResult createAdapter() {
        MolocoAdapter molocoAdapter = new MolocoAdapter(getPrimaryName());
        int i = flowCounter + 107;
        flowState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return molocoAdapter;
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final String getPrimaryName() {
        int i = flowState + 17;
        flowCounter = i % 128;
        // Odd i uses the first argument set with no reversal, and even i uses the second set with
        // z true, so the output is reversed.
        return (i % 2 != 0 ? decode(ViewConfiguration.getMinimumFlingVelocity() - 65, false, MotionEvent.axisFromString("") * 6190, "", 4 % ExpandableListView.getPackedPositionType(1)) : decode((int) (6 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), true, (int) (MotionEvent.axisFromString("") + 169), "", ExpandableListView.getPackedPositionType(0) + 5)).intern();
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final Class getAdapterClass() {
        int i = flowState + 31;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 33 / 0;
        }
        return Moloco.class;
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final String getSecondaryName() {
        flowState = (flowCounter + 47) % 128;
        String intern = decode((int) (KeyEvent.normalizeMetaState(0) + 31), true, (android.os.Process.myPid() >> 22) + 158, "", (ViewConfiguration.getWindowTouchSlop() >> 8) + 13).intern();
        int i = flowState + 91;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return intern;
    }

    // Shifts each char, optionally rotates the array and optionally reverses it.
    private static String decode(int i, boolean z, int i2, String str, int i3) {
        char[] charArray;
        if (str != null) {
            charArray = str.toCharArray();
        } else {
            charArray = null;
        }
        // The loop index and the current char are static fields of RemoteRepositoryImpl, so the
        // lock keeps concurrent calls from sharing them.
        synchronized (RemoteRepositoryImpl.lock) {
            char[] cArr = new char[i];
            RemoteRepositoryImpl.index = 0;
            while (RemoteRepositoryImpl.index < i) {
                RemoteRepositoryImpl.current = charArray[RemoteRepositoryImpl.index];
                // The char casts wrap the shifted values modulo 65536. Example: with i2 at 158,
                // each char moves up by 98.
                cArr[RemoteRepositoryImpl.index] = (char) (RemoteRepositoryImpl.current + i2);
                cArr[RemoteRepositoryImpl.index] = (char) (cArr[RemoteRepositoryImpl.index] - charShift);
                RemoteRepositoryImpl.index++;
            }
            // Left rotation through a copy, so the source is not overwritten mid-move; i3 must not
            // exceed i or arraycopy throws. Example: with i = 5 and i3 = 2, "abcde" becomes
            // "cdeab".
            if (i3 > 0) {
                RemoteRepositoryImpl.shift = i3;
                char[] cArr2 = new char[i];
                System.arraycopy(cArr, 0, cArr2, 0, i);
                System.arraycopy(cArr2, 0, cArr, i - RemoteRepositoryImpl.shift, RemoteRepositoryImpl.shift);
                System.arraycopy(cArr2, RemoteRepositoryImpl.shift, cArr, 0, i - RemoteRepositoryImpl.shift);
            }
            // The reversal runs after the rotation, so the order of these two steps changes the
            // result.
            if (z) {
                char[] cArr3 = new char[i];
                RemoteRepositoryImpl.index = 0;
                while (RemoteRepositoryImpl.index < i) {
                    cArr3[RemoteRepositoryImpl.index] = cArr[(i - RemoteRepositoryImpl.index) - 1];
                    RemoteRepositoryImpl.index++;
                }
                cArr = cArr3;
            }
            return new String(cArr);
        }
    }
}
