package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.five_corp.ad.AdActivity;
import com.five_corp.ad.CreativeType;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdState;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;
import com.five_corp.ad.FiveAdViewEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FiveAdAdapter extends com.ironsource.adqualitysdk.sdk.webview.ProbeResult {

    @Override
    public final Map<String, com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler> getInvokers() {
        HashMap<String, com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler> map = new HashMap<>();
        final FiveAdAdapter adapter = FiveAdAdapter.this;
        char c = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        long uptimeMillis = SystemClock.uptimeMillis();
        map.put(decodeString(c, "\0\0\0\0", "", "", (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1).intern(), new com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return FiveAdAdapter.readAppId((FiveAdConfig) args.get(0));
            }
        });
        map.put(decodeString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16), "\0\0\0\0", "", "", View.resolveSizeAndState(0, 0, 0)).intern(), new com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return FiveAdAdapter.readSlotId((FiveAdInterface) args.get(0));
            }
        });
        map.put(decodeChars(View.MeasureSpec.getSize(0) + 21, "", (byte) (35 - Color.blue(0))).intern(), new com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return FiveAdAdapter.readFiveAdTag((FiveAdInterface) args.get(0));
            }
        });
        int i = 30 - View.MeasureSpec.getMode(0);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        map.put(decodeChars(i, "", (byte) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 76)).intern(), new com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return FiveAdAdapter.readCreativeType((FiveAdInterface) args.get(0));
            }
        });
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        map.put(decodeChars((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 28, "", (byte) (39 - TextUtils.indexOf("", "", 0, 0))).intern(), new com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return FiveAdAdapter.readAdParameter((FiveAdInterface) args.get(0));
            }
        });
        map.put(decodeChars(74 - AndroidCharacter.getMirror('0'), "", (byte) (99 - TextUtils.indexOf("", '0', 0))).intern(), new com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return FiveAdAdapter.readListener((FiveAdInterface) args.get(0));
            }
        });
        map.put(decodeString((char) (TextUtils.indexOf("", '0') + 41631), "\0\0\0\0", "", "", TextUtils.getCapsMode("", 0, 0)).intern(), new com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                FiveAdAdapter.applyListener((FiveAdInterface) args.get(0), (FiveAdListener) args.get(1));
                return null;
            }
        });
        long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
        map.put(decodeChars((elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) + 17, "", (byte) (69 - Color.green(0))).intern(), new com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return FiveAdAdapter.getAd();
            }
        });
        map.put(decodeChars(35 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "", (byte) (TextUtils.indexOf("", '0', 0) + 88)).intern(), new com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                return FiveAdAdapter.readAdvertiserName((FiveAdCustomLayout) args.get(0));
            }
        });
        map.put(decodeString((char) (49250 - TextUtils.indexOf("", "", 0, 0)), "\0\0\0\0", "", "", TextUtils.lastIndexOf("", '0', 0) + 2108200072).intern(), new com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                FiveAdAdapter.applyLoadListener((FiveAdInterface) args.get(0), (FiveAdLoadListener) args.get(1));
                return null;
            }
        });
        float maxVolume = AudioTrack.getMaxVolume();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        map.put(decodeChars((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 19, "", (byte) (45 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))).intern(), new com.ironsource.adqualitysdk.sdk.webview.ProbeResult.MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callContext) {
                FiveAdAdapter.applyViewEventListener((FiveAdInterface) args.get(0), (FiveAdViewEventListener) args.get(1));
                return null;
            }
        });
        index = (seed + 69) % 128;
        return map;
    }

    @Override
    public final Class resolveClass(String className) {
        switch (className.hashCode()) {
            case -1836618638: {
                float length = PointF.length(0.0F, 0.0F);
                if (className.equals(decodeString((char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), "\0\0\0\0", "", "", View.MeasureSpec.getMode(0)).intern())) {
                    seed = (index + 63) % 128;
                    return AdActivity.class;
                }
                return null;
            }
            case -1782131271:
                if (className.equals(decodeChars(30 - (ViewConfiguration.getTouchSlop() >> 8), "", (byte) (android.os.Process.getGidForName("") + 127)).intern())) {
                    return FiveAdVideoRewardEventListener.class;
                }
                return null;
            case -962125644:
                if (className.equals(decodeChars(23 - (android.os.Process.myPid() >> 22), "", (byte) (TextUtils.lastIndexOf("", '0') + 50)).intern())) {
                    return FiveAdViewEventListener.class;
                }
                return null;
            case -939888073: {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (className.equals(decodeString((char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), "\0\0\0\0", "", "", -1 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                    seed = (index + 107) % 128;
                    return FiveAdConfig.class;
                }
                return null;
            }
            case -853874964:
                if (className.equals(decodeString((char) Color.argb(0, 0, 0, 0), "\0\0\0\0", "", "", View.combineMeasuredStates(0, 0)).intern())) {
                    index = (seed + 119) % 128;
                    return FiveAdFormat.class;
                }
                return null;
            case -735613671:
                if (className.equals(decodeChars(27 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "", (byte) (KeyEvent.keyCodeFromString("") + 113)).intern())) {
                    return AdActivity.class;
                }
                return null;
            case -624329424: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (className.equals(decodeChars((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 17, "", (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 70)).intern())) {
                    break;
                }
                return null;
            }
            case -295916403:
                if (className.equals(decodeString((char) (54884 - MotionEvent.axisFromString("")), "\0\0\0\0", "", "", (android.os.Process.getThreadPriority(0) + 20 >> 6) - 769862730).intern())) {
                    return FiveAdInterstitialEventListener.class;
                }
                return null;
            case -189625759:
                if (className.equals(decodeChars(18 - (ViewConfiguration.getLongPressTimeout() >> 16), "", (byte) (93 - KeyEvent.normalizeMetaState(0))).intern())) {
                    return FiveAdInterstitial.class;
                }
                return null;
            case -6611420: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (className.equals(decodeString((char) (3363 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)), "\0\0\0\0", "", "", TextUtils.indexOf("", '0') + 1150586689).intern())) {
                    return FiveAdInterface.class;
                }
                return null;
            }
            case 636996201:
                if (className.equals(decodeString((char) (44648 - TextUtils.lastIndexOf("", '0')), "\0\0\0\0", "", "", ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                    index = (seed + 39) % 128;
                    return FiveAdListener.class;
                }
                return null;
            case 890103511: {
                char c = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (className.equals(decodeString(c, "\0\0\0\0", "", "", -46641600 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern())) {
                    seed = (index + 55) % 128;
                    break;
                }
                return null;
            }
            case 1252059573: {
                char c = (char) (KeyEvent.getDeadChar(0, 0) + 32290);
                float minVolume = AudioTrack.getMinVolume();
                if (className.equals(decodeString(c, "\0\0\0\0", "", "", 2129472303 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
                    index = (seed + 95) % 128;
                    return FiveAdVideoReward.class;
                }
                return null;
            }
            case 1508614908:
                if (className.equals(decodeString((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), "\0\0\0\0", "", "", 1967680663 - Color.rgb(0, 0, 0)).intern())) {
                    return FiveAdState.class;
                }
                return null;
            case 1835584239: {
                int i = (byte) KeyEvent.getModifierMetaStateMask() + 19;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (className.equals(decodeChars(i, "", (byte) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 21)).intern())) {
                    return FiveAdLoadListener.class;
                }
                return null;
            }
            case 1942443945:
                if (className.equals(decodeString((char) (ViewConfiguration.getLongPressTimeout() >> 16), "\0\0\0\0", "", "", ViewConfiguration.getScrollBarSize() >> 8).intern())) {
                    return CreativeType.class;
                }
                return null;
            case 2104624789:
                if (className.equals(decodeChars(TextUtils.indexOf("", '0', 0, 0) + 7, "", (byte) (ImageFormat.getBitsPerPixel(0) + 38)).intern())) {
                    return FiveAd.class;
                }
                return null;
            default:
                return null;
        }
        return FiveAdCustomLayout.class;
    }

    public FiveAdAdapter(String digest) {
        super(digest);
    }

    private static int seed = 1;
    private static int index;

    private static char tableWidth = '\u0006';
    private static char[] cipherTable = {};
    private static long xorLong = 0L;
    private static int xorInt = 376399573;
    private static char xorChar = '\0';

    private static FiveAdListener getListener(FiveAdInterface fiveAdInterface) {
        int i = seed + 49;
        index = i % 128;
        if (i % 2 != 0) {
            fiveAdInterface.getListener();
            throw null;
        }
        FiveAdListener listener = fiveAdInterface.getListener();
        int i1 = index + 109;
        seed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return listener;
    }

    private static String getSlotId(FiveAdInterface fiveAdInterface) {
        int i = seed + 39;
        index = i % 128;
        if (i % 2 != 0) {
            fiveAdInterface.getSlotId();
            throw null;
        }
        return fiveAdInterface.getSlotId();
    }

    private static String getAdParameter(FiveAdInterface fiveAdInterface) {
        int i = seed + 111;
        index = i % 128;
        int i1 = i % 2;
        String adParameter = fiveAdInterface.getAdParameter();
        if (i1 != 0) {
            int i2 = 17 / 0;
        }
        return adParameter;
    }

    private static String getFiveAdTag(FiveAdInterface fiveAdInterface) {
        int i = seed + 105;
        index = i % 128;
        if (i % 2 != 0) {
            fiveAdInterface.getFiveAdTag();
            throw null;
        }
        return fiveAdInterface.getFiveAdTag();
    }

    public static String readAdParameter(FiveAdInterface fiveAdInterface) {
        seed = (index + 109) % 128;
        String adParameter = getAdParameter(fiveAdInterface);
        int i = index + 55;
        seed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return adParameter;
    }

    private static CreativeType getCreativeType(FiveAdInterface fiveAdInterface) {
        index = (seed + 49) % 128;
        CreativeType creativeType = fiveAdInterface.getCreativeType();
        int i = seed + 5;
        index = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return creativeType;
    }

    private static String getAppId(FiveAdConfig fiveAdConfig) {
        int i = seed + 5;
        index = i % 128;
        int i1 = i % 2;
        String appId = fiveAdConfig.appId;
        if (i1 != 0) {
            throw null;
        }
        return appId;
    }

    public static String readAppId(FiveAdConfig fiveAdConfig) {
        seed = (index + 3) % 128;
        String appId = getAppId(fiveAdConfig);
        int i = seed + 117;
        index = i % 128;
        if (i % 2 != 0) {
            int i1 = 52 / 0;
        }
        return appId;
    }

    @Override
    public final String getSdkVersion() {
        index = (seed + 105) % 128;
        String sdkSemanticVersion = FiveAd.getSdkSemanticVersion();
        seed = (index + 29) % 128;
        return sdkSemanticVersion;
    }

    public static FiveAd getAd() {
        index = (seed + 65) % 128;
        FiveAd singleton = getSingleton();
        index = (seed + 61) % 128;
        return singleton;
    }

    public static CreativeType readCreativeType(FiveAdInterface fiveAdInterface) {
        int i = seed + 59;
        index = i % 128;
        if (i % 2 != 0) {
            getCreativeType(fiveAdInterface);
            throw null;
        }
        return getCreativeType(fiveAdInterface);
    }

    public static String readSlotId(FiveAdInterface fiveAdInterface) {
        seed = (index + 61) % 128;
        String slotId = getSlotId(fiveAdInterface);
        int i = seed + 65;
        index = i % 128;
        if (i % 2 != 0) {
            int i1 = 58 / 0;
        }
        return slotId;
    }

    private static FiveAd getSingleton() {
        index = (seed + 101) % 128;
        FiveAd singleton = FiveAd.getSingleton();
        index = (seed + 91) % 128;
        return singleton;
    }

    private static String getAdvertiserName(FiveAdCustomLayout fiveAdCustomLayout) {
        seed = (index + 23) % 128;
        String advertiserName = fiveAdCustomLayout.getAdvertiserName();
        int i = seed + 27;
        index = i % 128;
        if (i % 2 != 0) {
            int i1 = 1 / 0;
        }
        return advertiserName;
    }

    public static String readFiveAdTag(FiveAdInterface fiveAdInterface) {
        int i = index + 19;
        seed = i % 128;
        if (i % 2 == 0) {
            getFiveAdTag(fiveAdInterface);
            throw null;
        }
        return getFiveAdTag(fiveAdInterface);
    }

    public static void applyViewEventListener(FiveAdInterface fiveAdInterface, FiveAdViewEventListener fiveAdViewEventListener) {
        seed = (index + 1) % 128;
        setViewEventListener(fiveAdInterface, fiveAdViewEventListener);
        int i = index + 1;
        seed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    private static void setViewEventListener(FiveAdInterface fiveAdInterface, FiveAdViewEventListener fiveAdViewEventListener) {
        int i = index + 5;
        seed = i % 128;
        int i1 = i % 2;
        fiveAdInterface.setViewEventListener(fiveAdViewEventListener);
        if (i1 == 0) {
            int i2 = 16 / 0;
        }
    }

    public static void applyListener(FiveAdInterface fiveAdInterface, FiveAdListener fiveAdListener) {
        int i = seed + 79;
        index = i % 128;
        int i1 = i % 2;
        setListener(fiveAdInterface, fiveAdListener);
        if (i1 != 0) {
            int i2 = 59 / 0;
        }
    }

    public static String readAdvertiserName(FiveAdCustomLayout fiveAdCustomLayout) {
        int i = seed + 61;
        index = i % 128;
        if (i % 2 != 0) {
            getAdvertiserName(fiveAdCustomLayout);
            throw null;
        }
        return getAdvertiserName(fiveAdCustomLayout);
    }

    private static void setListener(FiveAdInterface fiveAdInterface, FiveAdListener fiveAdListener) {
        int i = seed + 25;
        index = i % 128;
        int i1 = i % 2;
        fiveAdInterface.setListener(fiveAdListener);
        if (i1 != 0) {
            throw null;
        }
        index = (seed + 37) % 128;
    }

    public static FiveAdListener readListener(FiveAdInterface fiveAdInterface) {
        index = (seed + 53) % 128;
        FiveAdListener listener = getListener(fiveAdInterface);
        int i = seed + 77;
        index = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return listener;
    }

    public static void applyLoadListener(FiveAdInterface fiveAdInterface, FiveAdLoadListener fiveAdLoadListener) {
        int i = index + 15;
        seed = i % 128;
        int i1 = i % 2;
        setLoadListener(fiveAdInterface, fiveAdLoadListener);
        if (i1 == 0) {
            int i2 = 13 / 0;
        }
        index = (seed + 13) % 128;
    }

    private static void setLoadListener(FiveAdInterface fiveAdInterface, FiveAdLoadListener fiveAdLoadListener) {
        seed = (index + 33) % 128;
        fiveAdInterface.setLoadListener(fiveAdLoadListener);
        index = (seed + 17) % 128;
    }

    // Stream decoder: a four-char key state is stepped per output char and XORed with the input
    private static String decodeString(char mask, String stateChars, String keyChars, String data, int shift) {
        char[] bufD = (char[]) (data != null ? data.toCharArray() : data);
        char[] bufC = (char[]) (keyChars != null ? keyChars.toCharArray() : keyChars);
        char[] bufB = (char[]) (stateChars != null ? stateChars.toCharArray() : stateChars);

        synchronized (CipherState2.lock) {
            final char[] local0 = bufC.clone();
            final char[] local1 = bufB.clone();

            local0[0] = (char) (mask ^ local0[0]);
            local1[2] += (char) shift;
            int length = bufD.length;
            char[] result = new char[length];
            CipherState2.position = 0;
            while (true) {
                int pos = CipherState2.position;
                if (pos >= length) {
                    return new String(result);
                }
                final int nextIdx1 = (pos + 2) % 4;
                final int nextIdx2 = (pos + 3) % 4;
                int product = local0[pos % 4] * 32718;
                char stateChar = local1[nextIdx1];
                char next = (char) ((product + stateChar) % 65535);
                CipherState2.current = next;
                local1[nextIdx2] = (char) androidx.compose.foundation.lazy.layout.b_2.a(local0[nextIdx2], 32718, stateChar, 65535);
                local0[nextIdx2] = next;
                int outPos = CipherState2.position;
                result[outPos] = (char) (int) (next ^ bufD[outPos] ^ xorLong ^ xorInt ^ xorChar);
                CipherState2.position = outPos + 1;
            }
        }
    }

    // Pair decoder: chars are handled two at a time through a square lookup table
    private static String decodeChars(int length, String data, byte shift) {
        char[] bufD = (char[]) (data != null ? data.toCharArray() : data);
        int byteLen = length;
        String result;

        synchronized (PairDecodeState.lock) {
            final char[] bufC = FiveAdAdapter.cipherTable;
            final char table = FiveAdAdapter.tableWidth;
            final char[] bufB = new char[byteLen];

            if (byteLen % 2 != 0) {
                bufB[--byteLen] = (char) (bufD[byteLen] - shift);
            }

            if (byteLen > 1) {
                PairDecodeState.position = 0;
                while (PairDecodeState.position < byteLen) {
                    PairDecodeState.first = bufD[PairDecodeState.position];
                    PairDecodeState.second = bufD[PairDecodeState.position + 1];

                    if (PairDecodeState.first == PairDecodeState.second) {
                        bufB[PairDecodeState.position] = (char) (PairDecodeState.first - shift);
                        bufB[PairDecodeState.position + 1] = (char) (PairDecodeState.second - shift);
                    } else {
                        PairDecodeState.firstRow = PairDecodeState.first / table;
                        PairDecodeState.firstCol = PairDecodeState.first % table;
                        PairDecodeState.secondRow = PairDecodeState.second / table;
                        PairDecodeState.secondCol = PairDecodeState.second % table;

                        if (PairDecodeState.firstCol == PairDecodeState.secondCol) {
                            PairDecodeState.firstRow = androidx.graphics.shapes.b_2.a(PairDecodeState.firstRow, table, 1, table);
                            PairDecodeState.secondRow = androidx.graphics.shapes.b_2.a(PairDecodeState.secondRow, table, 1, table);
                            int firstIndex = PairDecodeState.firstRow * table + PairDecodeState.firstCol;
                            int secondIndex = PairDecodeState.secondRow * table + PairDecodeState.secondCol;
                            int pos = PairDecodeState.position;
                            bufB[pos] = bufC[firstIndex];
                            bufB[pos + 1] = bufC[secondIndex];
                        } else if (PairDecodeState.firstRow == PairDecodeState.secondRow) {
                            PairDecodeState.firstCol = androidx.graphics.shapes.b_2.a(PairDecodeState.firstCol, table, 1, table);
                            PairDecodeState.secondCol = androidx.graphics.shapes.b_2.a(PairDecodeState.secondCol, table, 1, table);
                            int firstIndex = PairDecodeState.firstRow * table + PairDecodeState.firstCol;
                            int secondIndex = PairDecodeState.secondRow * table + PairDecodeState.secondCol;
                            int pos = PairDecodeState.position;
                            bufB[pos] = bufC[firstIndex];
                            bufB[pos + 1] = bufC[secondIndex];
                        } else {
                            int firstIndex = PairDecodeState.firstRow * table + PairDecodeState.secondCol;
                            int secondIndex = PairDecodeState.secondRow * table + PairDecodeState.firstCol;
                            int pos = PairDecodeState.position;
                            bufB[pos] = bufC[firstIndex];
                            bufB[pos + 1] = bufC[secondIndex];
                        }
                    }
                    PairDecodeState.position += 2;
                }
            }
            result = new String(bufB);
        }
        return result;
    }
}
