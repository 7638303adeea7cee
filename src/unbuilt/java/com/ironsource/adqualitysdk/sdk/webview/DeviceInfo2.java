package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Process;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceInfo2 {
    // Obfuscation counters; they do not affect the stored values.
    private static int flowCounter;
    private static int flowIndex = 1;
    private static int decodeOffset = 153;
    private ISAdQualityDeviceIdType deviceIdType;
    private String pageUrl;
    private String deviceId;
    private boolean enabled;
    private String token;
    private boolean trackingLimited;
    private final Map<String, String> extras;
    private boolean ready;
    private String bundleId;

    public DeviceInfo2() {
        this.pageUrl = "";
        long elapsedCpuTime = Process.getElapsedCpuTime();
        float minVolume = AudioTrack.getMinVolume();
        this.deviceId = decodeString(8 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), true,
                234 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), "\ufff4\u0002\u000e\u0003\ufffe\ufffd\u0003",
                6 - Color.alpha(0)).intern();
        this.enabled = true;
        this.token = "";
        this.trackingLimited = false;
        this.extras = new ConcurrentHashMap<>();
        this.ready = false;
        this.bundleId = "";
    }

    public final synchronized String getDeviceId() {
        int i = flowCounter;
        String str = this.deviceId;
        int next = i + 37;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            int unused = 82 / 0;
            return str;
        }
        return str;
    }

    public final synchronized void setDeviceId(String deviceId) {
        int i = flowCounter + 63;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            this.deviceId = deviceId;
            int unused = 94 / 0;
        } else {
            this.deviceId = deviceId;
        }
    }

    public final ISAdQualityDeviceIdType getDeviceIdType() {
        int i = flowCounter = (flowIndex + 97) % 128;
        ISAdQualityDeviceIdType type = this.deviceIdType;
        int next = i + 99;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return type;
    }

    public final void setDeviceIdType(ISAdQualityDeviceIdType deviceIdType) {
        int i = flowCounter = (flowIndex + 51) % 128;
        this.deviceIdType = deviceIdType;
        flowIndex = (i + 1) % 128;
    }

    public final boolean isTrackingLimited() {
        int i = flowIndex + 63;
        int next = i % 128;
        flowCounter = next;
        if (i % 2 != 0) {
            throw null;
        }
        boolean value = this.trackingLimited;
        next += 103;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public final void setTrackingLimited(boolean trackingLimited) {
        int i = flowCounter + 73;
        flowIndex = i % 128;
        int parity = i % 2;
        this.trackingLimited = trackingLimited;
        if (parity == 0) {
            throw null;
        }
    }

    public final String getPageUrl() {
        int i = flowCounter;
        String str = this.pageUrl;
        flowIndex = (i + 105) % 128;
        return str;
    }

    public final void setPageUrl(String pageUrl) {
        int i = flowCounter;
        this.pageUrl = pageUrl;
        int next = i + 65;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public final boolean isEnabled() {
        int i = flowIndex + 85;
        int next = i % 128;
        flowCounter = next;
        if (i % 2 != 0) {
            throw null;
        }
        boolean value = this.enabled;
        next += 105;
        flowIndex = next % 128;
        return value;
    }

    public final void setEnabled(boolean enabled) {
        int i = flowIndex;
        int next = i + 65;
        flowCounter = next % 128;
        int parity = next % 2;
        this.enabled = enabled;
        if (parity != 0) {
            throw null;
        }
        i += 105;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public final String getToken() {
        int i = flowIndex = (flowCounter + 41) % 128;
        String str = this.token;
        int next = i + 43;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            int unused = 51 / 0;
        }
        return str;
    }

    public final void setToken(String token) {
        int i = flowCounter = (flowIndex + 75) % 128;
        this.token = token;
        int next = i + 77;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public final Map<String, String> getExtras() {
        int i = flowCounter = (flowIndex + 53) % 128;
        Map<String, String> map = this.extras;
        flowIndex = (i + 41) % 128;
        return map;
    }

    public final void setExtras(Map<String, String> extras) {
        this.extras.clear();
        if (extras != null) {
            flowIndex = (flowCounter + 55) % 128;
            this.extras.putAll(extras);
            flowIndex = (flowCounter + 21) % 128;
        }
    }

    public final void putExtra(String key, String value) {
        int i = flowIndex;
        flowCounter = (i + 15) % 128;
        if (key == null) {
            i += 63;
            flowCounter = i % 128;
            if (i % 2 != 0) {
                int unused = 19 / 0;
            }
            return;
        }
        if (value == null) {
            this.extras.remove(key);
            return;
        }
        this.extras.put(key, value);
    }

    public final boolean isReady() {
        int i = flowCounter + 73;
        int next = i % 128;
        flowIndex = next;
        boolean value;
        if (i % 2 == 0) {
            value = this.ready;
            int unused = 21 / 0;
        } else {
            value = this.ready;
        }
        next += 103;
        flowCounter = next % 128;
        return value;
    }

    public final void markReady() {
        int i = flowCounter;
        int next = i + 59;
        flowIndex = next % 128;
        int parity = next % 2;
        this.ready = true;
        int after = i + 39;
        flowIndex = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    public final String getBundleId() {
        int i = flowCounter = (flowIndex + 31) % 128;
        String str = this.bundleId;
        flowIndex = (i + 49) % 128;
        return str;
    }

    public final void setBundleId(String bundleId) {
        int i = flowIndex = (flowCounter + 101) % 128;
        this.bundleId = bundleId;
        flowCounter = (i + 73) % 128;
    }

    // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
    private static String decodeString(int length, boolean reverse, int offset, String encoded, int rotation) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (CharDecodeState.lock) {
            char[] decoded = new char[length];
            CharDecodeState.index = 0;
            while (true) {
                int index = CharDecodeState.index;
                if (index >= length) {
                    break;
                }
                CharDecodeState.current = chars[index];
                decoded[CharDecodeState.index] = (char) (CharDecodeState.current + offset);
                int position = CharDecodeState.index;
                decoded[position] -= decodeOffset;
                CharDecodeState.index = position + 1;
            }
            if (rotation > 0) {
                CharDecodeState.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int shift = CharDecodeState.shift;
                System.arraycopy(copy, 0, decoded, length - shift, shift);
                shift = CharDecodeState.shift;
                System.arraycopy(copy, shift, decoded, 0, length - shift);
            }
            if (reverse) {
                char[] reversed = new char[length];
                CharDecodeState.index = 0;
                while (true) {
                    int index = CharDecodeState.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = decoded[length - index - 1];
                    index++;
                    CharDecodeState.index = index;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }
}
