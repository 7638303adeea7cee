/*
 * Binds one source (a reflected field, a collection or a map) to a target object and a delegate
 * FieldValue, and exposes them to a script bridge through invoke. invoke matches the action name
 * first by hash code and then by equality against names decoded at call time by decodeString or
 * decodeChars, and routes each match to a getter, set or a has-check. An action that matches
 * nothing goes to ActionDispatcher, and any exception is logged and yields null. getValue reads
 * the field from target by reflection; for a collection or map binding it returns target itself.
 * Most methods update the two static counters sequenceState and sequenceIndex modulo 128, so their
 * values depend on the order of calls across all instances.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class FieldBinding<T> extends JsBridgeBase implements CommandHandler, FieldValue<T> {
    /**
     * Set only by the Field constructor and null otherwise; hasField tests it to pick the
     * reflective path in getValue and set.
     */
    private java.lang.reflect.Field field;
    /**
     * Set only by the Collection constructor; hasCollection tests it for null.
     */
    private Collection collection;
    /**
     * Set only by the Map constructor; hasMap tests it for null.
     */
    private Map map;
    /**
     * Object the field is read from and written to; for a collection or map binding, getValue
     * returns this object.
     */
    private Object target;
    private FieldValue delegate;
    /**
     * Static and shared by all instances; most methods recompute this and sequenceIndex from each
     * other modulo 128, so both always stay in 0..127.
     */
    private static int sequenceState = 1;
    private static int sequenceIndex;
    /**
     * Multiplied by the character position in decodeChars, so each position is XORed with a
     * different value.
     */
    private static long xorKey = -1931635680400173003L;
    /**
     * Source characters that decodeString copies from at the offset in params[0].
     */
    private static char[] charTable = {};
    /**
     * Source characters that decodeChars reads, starting at its startIndex.
     */
    private static char[] encodedChars = {};

    // Decodes a string from charTable using the offset, length, rotation and shift in params.
    private static String decodeString(final String text, final int[] params, final boolean transform) {
        String result;
        byte[] bytes;
        try {
            bytes = text != null ? text.getBytes("") : null;
            // The loop counter is the shared static CacheStateRepositoryImpl.index, so the lock
            // stops two decoders from advancing the same counter at once.
            synchronized (CacheStateRepositoryImpl.lock) {
                int offset = params[0];
                int length = params[1];
                int rotation = params[2];
                int shift = params[3];
                char[] buffer = charTable;
                char[] decoded = new char[length];
                // Copies length chars starting at offset; a range past the end of charTable
                // throws, and the catch below rethrows it.
                System.arraycopy(buffer, offset, decoded, 0, length);
                // With bytes present, each char is doubled, plus 1 where the matching byte is 1,
                // minus the previous output char; for example inputs 3 and 5 with bytes 1 and 0
                // give 3*2+1-0=7, then 5*2-7=3.
                if (bytes != null) {
                    char[] temp = new char[length];
                    CacheStateRepositoryImpl.index = 0;
                    char prev = 0;
                    while (CacheStateRepositoryImpl.index < length) {
                        if (bytes[CacheStateRepositoryImpl.index] != 1) {
                            temp[CacheStateRepositoryImpl.index] = (char) ((decoded[CacheStateRepositoryImpl.index] << 1) - prev);
                        } else {
                            temp[CacheStateRepositoryImpl.index] = (char) ((decoded[CacheStateRepositoryImpl.index] << 1) + 1 - prev);
                        }
                        prev = temp[CacheStateRepositoryImpl.index];
                        CacheStateRepositoryImpl.index++;
                    }
                    decoded = temp;
                }
                // Rotates left by shift: with length 5 and shift 2, the text abcde becomes cdeab,
                // the first two chars moving to the end.
                if (shift > 0) {
                    char[] temp = new char[length];
                    System.arraycopy(decoded, 0, temp, 0, length);
                    System.arraycopy(temp, 0, decoded, length - shift, shift);
                    System.arraycopy(temp, shift, decoded, 0, length - shift);
                }
                // Reverses the order of the chars.
                if (transform) {
                    char[] temp = new char[length];
                    CacheStateRepositoryImpl.index = 0;
                    while (CacheStateRepositoryImpl.index < length) {
                        temp[CacheStateRepositoryImpl.index] = decoded[length - CacheStateRepositoryImpl.index - 1];
                        CacheStateRepositoryImpl.index++;
                    }
                    decoded = temp;
                }
                // Subtracts the rotation value params[2] from every char.
                if (rotation > 0) {
                    CacheStateRepositoryImpl.index = 0;
                    while (CacheStateRepositoryImpl.index < length) {
                        decoded[CacheStateRepositoryImpl.index] = (char) (decoded[CacheStateRepositoryImpl.index] - params[2]);
                        CacheStateRepositoryImpl.index++;
                    }
                }
                result = new String(decoded);
            }
        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }
        return result;
    }

    /**
     * Unchecked generic cast lets a checked Throwable escape without a throws clause; the
     * RuntimeException return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final T getValue() {
        int next = sequenceState + 85;
        sequenceIndex = next % 128;
        boolean fieldPresent;
        if (next % 2 != 0) {
            fieldPresent = hasField();
            int guard = 66 / 0;
        } else {
            fieldPresent = hasField();
        }
        // Any reflective failure, such as an inaccessible field or a target of the wrong type, is
        // swallowed and gives null.
        if (fieldPresent) {
            try {
                return (T) field.get(target);
            } catch (final Exception ignored) {
                return null;
            }
        }
        // A collection or map binding returns the target, not the collection or map itself.
        if (hasCollection() || hasMap()) {
            Object value = target;
            sequenceIndex = (sequenceState + 43) % 128;
            return (T) value;
        }
        return null;
    }

    @Override
    public final Field getField() {
        sequenceIndex = (sequenceState + 45) % 128;
        Field value = field;
        sequenceState = (sequenceIndex + 105) % 128;
        return value;
    }

    /**
     * Writes the value into the field of target by reflection; failures are swallowed, and
     * collection or map bindings are left unchanged.
     */
    private void set(final T value) {
        int next = sequenceIndex + 37;
        sequenceState = next % 128;
        boolean fieldPresent;
        if (next % 2 == 0) {
            fieldPresent = hasField();
            int guard = 15 / 0;
        } else {
            fieldPresent = hasField();
        }
        if (fieldPresent) {
            sequenceIndex = (sequenceState + 19) % 128;
            try {
                field.set(target, value);
                return;
            } catch (final Exception ignored) {
            }
        }
        int after = sequenceState + 103;
        sequenceIndex = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final Object invoke(final Context2 context2, final String action, final List<Object> objects, final CallContext callContext, final Context3 context3) {
        Object targetValue = null;
        boolean returnsTarget = false;
        try {
            // The hash code only narrows the choice; equals confirms it, and a mismatch breaks out
            // to the dispatcher below.
            switch (action.hashCode()) {
                case -2039060844:
                    if (action.equals(decodeString("", new int[]{}, true).intern())) {
                        return getCollection();
                    }
                    break;
                case -1661939189:
                    if (action.equals(decodeChars((char) (AndroidCharacter.getMirror('0') - 48),
                            35 - TextUtils.getOffsetAfter("", 0),
                            11 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())) {
                        // Instead of returning here, this case sets a flag so the target is
                        // returned after the try block.
                        targetValue = getTarget();
                        returnsTarget = true;
                    }
                    break;
                case -1249356250:
                    if (action.equals(decodeChars((char) (4609 - TextUtils.indexOf("", '0', 0)),
                            ExpandableListView.getPackedPositionType(0L) + 20,
                            6 - (android.os.Process.myTid() >> 22)).intern())) {
                        return getMap();
                    }
                    break;
                case 100472786:
                    if (action.equals(decodeString("", new int[]{}, true).intern())) {
                        return hasMap();
                    }
                    break;
                case 429960040:
                    if (action.equals(decodeChars((char) (-16738284 - Color.rgb(0, 0, 0)),
                            8 - (KeyEvent.getMaxKeyCode() >> 16),
                            (ViewConfiguration.getTapTimeout() >> 16) + 12).intern())) {
                        int next = sequenceState + 71;
                        sequenceIndex = next % 128;
                        if (next % 2 == 0) {
                            return hasCollection();
                        }
                        return getCollection();
                    }
                    break;
                case 700591008:
                    if (action.equals(decodeChars((char) ((ViewConfiguration.getTapTimeout() >> 16) + 57532),
                            (android.os.Process.myTid() >> 22) + 26,
                            9 - KeyEvent.normalizeMetaState(0)).intern())) {
                        return getDelegate();
                    }
                    break;
                case 1406685743:
                    if (action.equals(decodeString("", new int[]{}, true).intern())) {
                        set((T) JsBridgeBase.getArgumentOf(objects, 0, Object.class));
                        return null;
                    }
                    break;
                case 1953253188:
                    if (action.equals(decodeString("", new int[]{}, false).intern())) {
                        return getField();
                    }
                    break;
                case 1967798203: {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    char xorMask = (char) (1 - (currentThreadTimeMillis < -1L ? -1
                            : currentThreadTimeMillis == -1L ? 0 : 1));
                    int startIndex = View.resolveSizeAndState(0, 0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (action.equals(decodeChars(xorMask, startIndex,
                            9 - (scrollFriction > 0.0F ? 1
                            : scrollFriction == 0.0F ? 0 : -1)).intern())) {
                        int next = sequenceState + 27;
                        sequenceIndex = next % 128;
                        if (next % 2 == 0) {
                            return getValue();
                        }
                        set((T) JsBridgeBase.getArgumentOf(objects, 0, Object.class));
                        return null;
                    }
                    break;
                }
                case 2058833392:
                    if (action.equals(decodeString("", new int[]{}, false).intern())) {
                        int next = sequenceState + 43;
                        sequenceIndex = next % 128;
                        if (next % 2 == 0) {
                            return hasField();
                        }
                        return getField();
                    }
                    break;
                default:
                    break;
            }
            // Every action not returned from inside the switch reaches here and is handed to
            // ActionDispatcher with the caller's context, returning null.
            if (!returnsTarget) {
                new ActionDispatcher(context2, context3, decodeString("", new int[]{}, false).intern(), action).dispatch(context2.getContext());
                return null;
            }
        } catch (final Exception e) {
            // Logs the action name between two decoded strings, then returns null so the bridge
            // caller gets no exception.
            Logger2.error(context2.getContext(), decodeString("", new int[]{}, false).intern() + action + decodeString("", new int[]{}, true).intern(), e);
            return null;
        }

        // The target is returned outside the guarded block, so this check is not logged.
        int next = sequenceState + 75;
        sequenceIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return targetValue;
    }

    /**
     * True only for a binding built with a non-null Field.
     */
    private boolean hasField() {
        int state = (sequenceIndex + 19) % 128;
        sequenceState = state;
        if (field != null) {
            sequenceIndex = (state + 41) % 128;
            return true;
        }
        return false;
    }

    /**
     * True only for a binding built with a non-null Collection; on true it also advances
     * sequenceState.
     */
    private boolean hasCollection() {
        int next = sequenceState + 29;
        int state = next % 128;
        sequenceIndex = state;
        if (next % 2 != 0) {
            int guard = 98 / 0;
        }
        if (this.collection == null) {
            return false;
        }
        sequenceState = (state + 117) % 128;
        return true;
    }

    /**
     * True only for a binding built with a non-null Map; on true it also advances sequenceState.
     */
    private boolean hasMap() {
        int next = sequenceState + 93;
        int state = next % 128;
        sequenceIndex = state;
        if (next % 2 != 0) {
            int guard = 87 / 0;
        }
        if (this.map == null) {
            return false;
        }
        sequenceState = (state + 75) % 128;
        return true;
    }

    private Collection getCollection() {
        int next = sequenceState + 67;
        int state = next % 128;
        sequenceIndex = state;
        if (next % 2 != 0) {
            int guard = 45 / 0;
        }
        Collection localCollection = this.collection;
        state += 9;
        sequenceState = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return localCollection;
    }

    private Map getMap() {
        int state = sequenceIndex;
        int next = state + 97;
        sequenceState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        Map localMap = this.map;
        state += 3;
        sequenceState = state % 128;
        return localMap;
    }

    private Object getTarget() {
        int next = sequenceState + 119;
        sequenceIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this.target;
    }

    private FieldValue getDelegate() {
        int next = sequenceState + 123;
        sequenceIndex = next % 128;
        if (next % 2 != 0) {
            int guard = 52 / 0;
        }
        return this.delegate;
    }

    /**
     * Each constructor sets exactly one of field, collection or map and leaves the other two null;
     * that choice decides how getValue and the has-checks behave, and passing null as the source
     * leaves the binding with no source.
     */
    public FieldBinding(final Field field, final Object target, final FieldValue delegate) {
        this.field = field;
        this.target = target;
        this.delegate = delegate;
    }

    public FieldBinding(final Collection collection, final Object target, final FieldValue delegate) {
        this.collection = collection;
        this.target = target;
        this.delegate = delegate;
    }

    public FieldBinding(final Map map, final Object target, final FieldValue delegate) {
        this.map = map;
        this.target = target;
        this.delegate = delegate;
    }

    // Decodes a string from encodedChars by XOR with the key and mask.
    private static String decodeChars(final char xorMask, final int startIndex, final int length) {
        // The loop counter is the shared static CharCipher.index, so it is updated under
        // CharCipher.lock.
        synchronized (CharCipher.lock) {
            char[] buffer = new char[length];
            CharCipher.index = 0;
            while (CharCipher.index < length) {
                // Each char is XORed with the position times xorKey and with xorMask, and the cast
                // keeps the low 16 bits; at position 0 the key term is 0, so only the mask applies
                // there.
                buffer[CharCipher.index] = (char) (((int) encodedChars[startIndex + CharCipher.index] ^ CharCipher.index * xorKey) ^ xorMask);
                CharCipher.index++;
            }
            return new String(buffer);
        }
    }
}
