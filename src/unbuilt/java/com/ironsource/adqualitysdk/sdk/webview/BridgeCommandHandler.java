/*
 * Runs string-named commands from a script bridge against one request record: a url, name,
 * description, state, a tag list without duplicates, and a separate JSON object of "param" values.
 * invoke picks a case by the hash of the command name, confirms it by comparing the name with a
 * string rebuilt by decryptWithKey or decryptText, then calls the matching private getter or
 * setter. Names that match no case go to an ActionDispatcher, and any exception is logged; both
 * paths return null. toJson and hasData read the same fields the setters write. The two static
 * decoders share their loop state through the static fields of DecodeState and TextDecodeState, so
 * each one runs under that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeCommandHandler extends JsBridgeBase implements CommandHandler {
    /**
     * Param values are stored under the same JsonKeys names that toJson uses, but in their own
     * object, which toJson embeds as one string.
     */
    private final JSONObject params = IronSourceNetworkBridge.jsonObjectInit();
    /**
     * Kept free of empty and repeated entries by addTag; getTags hands out this live list, so a
     * caller sees later additions.
     */
    private final List<String> tags = new ArrayList<>();
    private String url;
    /**
     * Filled only from an integer code through RequestState.fromCode, and read back by its name.
     */
    private RequestState state;
    private String name;
    private String description;

    @Override
    public final Object invoke(Context2 context, String invokableMethodName, List<Object> args, CallContext callContext, Context3 payloadHook) {
        try {
            // Dispatch on the hash first, then confirm with the decoded method name
            switch (invokableMethodName.hashCode()) {
                case -2118395364:
                    // A hash can be shared by different strings, so the equals check decides the
                    // match; on a mismatch, break leaves the switch and the command goes to the
                    // dispatcher below.
                    if (invokableMethodName.equals(decryptWithKey(null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), null, "").intern())) {
                        return getUrl();
                    }
                    break;
                case -1836320845:
                    if (invokableMethodName.equals(decryptText("", 12 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                        addTag(getArgumentOf(args, 0, String.class));
                        return null;
                    }
                    break;
                case -1700761801:
                    if (invokableMethodName.equals(decryptWithKey(null, 126 - TextUtils.indexOf("", '0'), null, "").intern())) {
                        return getDescription();
                    }
                    break;
                case -1409157227:
                    if (invokableMethodName.equals(decryptWithKey(null, (ViewConfiguration.getJumpTapTimeout() >> 16) + 127, null, "").intern())) {
                        return getTags();
                    }
                    break;
                case -1296571754:
                    if (invokableMethodName.equals(decryptWithKey(null, 126 - android.os.Process.getGidForName(""), null, "").intern())) {
                        setParamName(getArgumentOf(args, 0, String.class));
                        return null;
                    }
                    break;
                case -1247838300:
                    if (invokableMethodName.equals(decryptText("", 23 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                        return getParams();
                    }
                    break;
                case -1207642840:
                    if (invokableMethodName.equals(decryptWithKey(null, 127 - (KeyEvent.getMaxKeyCode() >> 16), null, "").intern())) {
                        setUrl(getArgumentOf(args, 0, String.class));
                        return null;
                    }
                    break;
                case -1091371232:
                    if (invokableMethodName.equals(decryptWithKey(null, (KeyEvent.getMaxKeyCode() >> 16) + 127, null, "").intern())) {
                        addTags(getArgumentOf(args, 0, List.class));
                        return null;
                    }
                    break;
                case -869156349:
                    if (invokableMethodName.equals(decryptWithKey(null, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127, null, "").intern())) {
                        return toJson();
                    }
                    break;
                case -772930430:
                    if (invokableMethodName.equals(decryptWithKey(null, 127 - (KeyEvent.getMaxKeyCode() >> 16), null, "").intern())) {
                        // The integer code from argument 0 is turned into a RequestState here;
                        // whatever fromCode returns is stored as it is.
                        setState(RequestState.fromCode(getArgumentOf(args, 0, Integer.class)));
                        return null;
                    }
                    break;
                case -407028174:
                    if (invokableMethodName.equals(decryptText("", ExpandableListView.getPackedPositionType(0L) + 16).intern())) {
                        return getParamDescription();
                    }
                    break;
                case -356418934: {
                    // The braces limit uptimeMillis to this case so it does not clash with other
                    // cases in the same switch scope.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (invokableMethodName.equals(decryptText("", (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 16).intern())) {
                        return getParamName();
                    }
                    break;
                }
                case -140869031:
                    if (invokableMethodName.equals(decryptWithKey(null, AndroidCharacter.getMirror('0') + 79, null, "").intern())) {
                        return getParamTags();
                    }
                    break;
                case 205499235:
                    if (invokableMethodName.equals(decryptWithKey(null, Drawable.resolveOpacity(0, 0) + 127, null, "").intern())) {
                        setParamUrl(getArgumentOf(args, 0, String.class));
                        return null;
                    }
                    break;
                case 236043435:
                    if (invokableMethodName.equals(decryptWithKey(null, 126 - android.os.Process.getGidForName(""), null, "").intern())) {
                        setDescription(getArgumentOf(args, 0, String.class));
                        return null;
                    }
                    break;
                case 770797430:
                    if (invokableMethodName.equals(decryptWithKey(null, 127 - TextUtils.getTrimmedLength(""), null, "").intern())) {
                        // Checking for null first returns null for an unset state instead of
                        // throwing inside the try.
                        if (getState() != null) {
                            return getState().getName();
                        }
                        return null;
                    }
                    break;
                case 779164621:
                    if (invokableMethodName.equals(decryptWithKey(null, 127 - (ViewConfiguration.getWindowTouchSlop() >> 8), null, "").intern())) {
                        setParamTags(getArgumentOf(args, 0, String.class));
                        return null;
                    }
                    break;
                case 1308044955:
                    if (invokableMethodName.equals(decryptText("", TextUtils.indexOf("", '0', 0) + 12).intern())) {
                        setName(getArgumentOf(args, 0, String.class));
                        return null;
                    }
                    break;
                case 1396624783:
                    if (invokableMethodName.equals(decryptWithKey(null, Color.green(0) + 127, null, "").intern())) {
                        return getName();
                    }
                    break;
                case 1924460979:
                    if (invokableMethodName.equals(decryptWithKey(null, 127 - View.MeasureSpec.getSize(0), null, "").intern())) {
                        return hasData();
                    }
                    break;
                case 1964255575:
                    if (invokableMethodName.equals(decryptWithKey(null, TextUtils.indexOf("", '0', 0, 0) + 128, null, "").intern())) {
                        return getParamUrl();
                    }
                    break;
                case 2056496294:
                    if (invokableMethodName.equals(decryptWithKey(null, KeyEvent.keyCodeFromString("") + 127, null, "").intern())) {
                        setParamDescription(getArgumentOf(args, 0, String.class));
                        return null;
                    }
                    break;
                default:
                    break;
            }
            // Reached by every break and by default. The dispatcher gets the context, the payload
            // hook, a decoded label and the unmatched name, and it runs with the context's logger.
            new ActionDispatcher(context, payloadHook, decryptText("", -16777202 - Color.rgb(0, 0, 0)).intern(), invokableMethodName).execute(context.getLogger());
            return null;
        } catch (Exception e) {
            // Any failure, such as a bad argument type, a decoding error or a missing list, is
            // logged with the command name between two decoded strings, so the caller never
            // receives an exception.
            Logger2.log(context.getLogger(), decryptWithKey(null, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127, null, "").intern() + invokableMethodName + decryptWithKey(null, TextUtils.indexOf("", '0', 0) + 128, null, "").intern(), e);
        }

        return null;
    }

    private JSONObject toJson() {
        // A new object is built on each call, so later changes to the fields do not reach a JSON
        // object returned earlier.
        JSONObject content = IronSourceNetworkBridge.jsonObjectInit();
        try {
            // The url and the state are written only as a pair. For example, with url set and
            // state still null, neither key appears.
            if (this.url != null && this.state != null) {
                content.putOpt(JsonKeys.URL, url);
                content.putOpt(JsonKeys.STATE, state.getName());
            }
            // putOpt skips null values, so an unset description or name leaves its key out rather
            // than storing null.
            content.putOpt(JsonKeys.DESCRIPTION, description);
            content.putOpt(JsonKeys.NAME, name);
            if (tags.size() > 0) {
                content.putOpt(JsonKeys.TAGS, new JSONArray(tags));
            }
            // Params are written as their toString text, not as a nested object, and are left out
            // when empty. A JSONException is swallowed, so the caller may get a partly filled
            // object.
            if (params.length() > 0)
                content.putOpt(JsonKeys.PARAMS, params.toString());
        } catch (JSONException ignore) {
        }
        return content;
    }

    private boolean hasData() {
        // State and params do not count here: a record with only a state set, or only params,
        // reports false.
        return !TextUtils.isEmpty(url) || !TextUtils.isEmpty(description) || !TextUtils.isEmpty(name) || tags.size() > 0;
    }

    private String getParamDescription() {
        // optString returns an empty string when the key is absent, so the param getters never
        // return null for a missing entry.
        return params.optString(JsonKeys.DESCRIPTION);
    }

    private String getParamTags() {
        return params.optString(JsonKeys.TAGS);
    }

    private String getParamName() {
        return params.optString(JsonKeys.NAME);
    }

    private JSONObject getParams() {
        // Returns the live object; anything a caller puts into it shows up in later param reads
        // and in toJson.
        return params;
    }

    private String getParamUrl() {
        return params.optString(JsonKeys.URL);
    }

    private String getUrl() {
        return url;
    }

    private String getDescription() {
        return description;
    }

    private RequestState getState() {
        return state;
    }

    private String getName() {
        return name;
    }

    private List<String> getTags() {
        return tags;
    }

    private void setParamTags(String tags) {
        try {
            // With a null value, JSONObject.put removes the key, so passing null clears that
            // param. The same holds for the other param setters.
            params.put(JsonKeys.TAGS, tags);
        } catch (JSONException ignore) {
        }
    }

    private void setParamName(String name) {
        try {
            params.put(JsonKeys.NAME, name);
        } catch (JSONException ignore) {
        }
    }

    private void setParamDescription(String description) {
        try {
            params.put(JsonKeys.DESCRIPTION, description);
        } catch (JSONException ignore) {
        }
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    private void addTag(String tag) {
        // Ignores null and empty strings and exact repeats. For example, with tags ["a"],
        // addTag("a") and addTag("") both leave the list as it is. contains is a linear scan, so
        // each add costs time proportional to the list size.
        if (!TextUtils.isEmpty(tag) && !tags.contains(tag)) {
            tags.add(tag);
        }
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setParamUrl(String url) {
        try {
            params.put(JsonKeys.URL, url);
        } catch (JSONException ignore) {
        }
    }

    private void setState(RequestState state) {
        this.state = state;
    }

    private void addTags(List<String> tags) {
        // Each element goes through addTag, so repeats inside the given list are dropped as well.
        // A null list or a non-String element throws here, and invoke's catch logs it.
        for (String tag : tags) {
            addTag(tag);
        }
    }

    /**
     * Subtracted from every character that decryptWithKey looks up in decodeTable.
     */
    private static int decodeOffset = 198;
    private static char[] decodeTable = {};

    /**
     * The four key characters are added into each round of decryptText.
     */
    private static char hiLeftKey = '\u3399';
    private static char loRightKey = '\u549c';
    private static char hiRightKey = '\u1856';
    private static char loLeftKey = '\ub756';

    /**
     * While dataSourceFlag is true, decryptWithKey always uses the payload branch. dataRequestFlag
     * is read only when dataSourceFlag is false, to choose between source and destination.
     */
    private static boolean dataSourceFlag = true;
    private static boolean dataRequestFlag = true;

    // Decodes an obfuscated string by reversed lookup in the decode table
    private static String decryptWithKey(String source, int key, int[] destination, String payload) {
        try {
            // The input is converted before the lock is taken. The loop reads it from the end
            // backward: output position i takes input index length-1-i. For a three-element input,
            // position 0 reads index 2. The payload branch adds key to the table index, while the
            // other two branches subtract it.
            byte[] payloadBytes = payload != null ? payload.getBytes("") : null;
            char[] sourceChars = source != null ? source.toCharArray() : null;
            // DecodeState.length and DecodeState.index are static, so two threads decoding at once
            // would corrupt each other's loop without this lock.
            synchronized (DecodeState.lock) {
                char[] alphabet = decodeTable;
                int offset = decodeOffset;
                if (dataSourceFlag) {
                    char[] result = new char[DecodeState.length = payloadBytes.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        int position = DecodeState.index;
                        result[position] = (char) (alphabet[payloadBytes[DecodeState.length - 1 - position] + key] - offset);
                        DecodeState.index = position + 1;
                    }
                    return new String(result);
                }
                if (dataRequestFlag) {
                    char[] result = new char[DecodeState.length = sourceChars.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        int position = DecodeState.index;
                        result[position] = (char) (alphabet[sourceChars[DecodeState.length - 1 - position] - key] - offset);
                        DecodeState.index = position + 1;
                    }
                    return new String(result);
                }
                char[] result = new char[DecodeState.length = destination.length];
                DecodeState.index = 0;
                while (DecodeState.index < DecodeState.length) {
                    int position = DecodeState.index;
                    result[position] = (char) (alphabet[destination[DecodeState.length - 1 - position] - key] - offset);
                    DecodeState.index = position + 1;
                }
                return new String(result);
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked lets any Throwable, checked ones included, leave this method
            // unchanged without being declared.
            throw rethrowUnchecked(thrown);
        }
    }

    // Decodes an obfuscated string two chars at a time with a 16-round TEA-style cipher
    private static String decryptText(String encrypted, int length) {
        // Works on pairs of characters, so the input needs an even length; each step reads
        // position and position+1. Only the first length decoded characters are returned, which
        // drops any trailing ones.
        char[] encryptedChars = encrypted != null ? encrypted.toCharArray() : null;
        synchronized (TextDecodeState.lock) {
            char[] decoded = new char[encryptedChars.length];
            TextDecodeState.index = 0;
            char[] block = new char[2];
            while (true) {
                int position = TextDecodeState.index;
                if (position >= encryptedChars.length) {
                    return new String(decoded, 0, length);
                }
                block[0] = encryptedChars[position];
                position++;
                block[1] = encryptedChars[position];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char hi = block[1];
                    char lo = block[0];
                    // Each round first updates block[1] from block[0], then updates block[0] from
                    // the new block[1]. The char casts keep both halves at 16 bits.
                    char newHi = (char) (hi - (lo + sum ^ (lo << 4) + hiLeftKey ^ (lo >>> 5) + hiRightKey));
                    block[1] = newHi;
                    int mixed = newHi + sum ^ (newHi << 4) + loLeftKey;
                    block[0] = (char) (lo - ((newHi >>> 5) + loRightKey ^ mixed));
                    // sum starts at 58224 and falls by 40503 each round. After the first round it
                    // is 17721, and later it goes negative as an int. It is used only inside
                    // expressions that are cast back to char.
                    sum -= 40503;
                }
                int start = TextDecodeState.index;
                decoded[start] = block[0];
                decoded[start + 1] = block[1];
                // The shared static index moves forward two characters per block, which is why the
                // whole loop runs under TextDecodeState.lock.
                TextDecodeState.index = start + 2;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
