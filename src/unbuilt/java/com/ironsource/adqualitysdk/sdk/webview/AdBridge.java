/*
 * Exposes selected Yandex Mobile Ads objects to a name-keyed dispatch layer inherited from
 * ProbeResult. buildHandlerMap registers MethodHandler instances under keys decoded at runtime.
 * Each handler casts its argument list and calls a public static accessor, which passes the work
 * to a private read or apply helper that makes the SDK call. resolveClass maps a decoded name to
 * one of the SDK Class objects, and getSdkVersion reports MobileAds.getLibraryVersion(). Most
 * methods also rewrite the shared static counters opSeed and opIndex, so the outcome of each
 * parity check depends on which calls ran before it.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.monetization.ads.base.model.reward.RewardData;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdActivity;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdType;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.common.VideoController;
import com.yandex.mobile.ads.common.VideoEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclass of ProbeResult that supplies the SDK-specific parts through its overrides of
 * buildHandlerMap, resolveClass and getSdkVersion; every other member is static and holds no
 * per-instance state.
 */
public final class AdBridge extends ProbeResult {

    /**
     * XORed into every character by unscrambleText; because that result is cast to char, only the
     * low 16 bits of this long affect the output.
     */
    private static long seed = 1379406682144961612L;
    // Counters stirred by the obfuscation arithmetic around every call
    private static int opSeed = 1;
    /**
     * Paired with opSeed: each step writes one counter from the other plus a constant modulo 128.
     * Both start non-negative and only non-negative constants are added, so both stay within 0 to
     * 127. They are plain statics with no locking, so calls from several threads interleave their
     * updates.
     */
    private static int opIndex = 0;
    /**
     * Round-key table for unscrambleKey; each call clones it, so the per-block key handling there
     * works on a private copy and never changes this array. The decode loop reads indices 0
     * through 17 of that copy.
     */
    private static int[] keyWords = {};

    /**
     * Forwards the name unchanged to ProbeResult.
     */
    public AdBridge(String name) {
        super(name);
    }

    /**
     * Returns the Reward's amount read through readRewardAmount. Traced from the starting counters
     * (opSeed 1, opIndex 0): step is 76, so opIndex becomes 76; readRewardAmount then leaves
     * opSeed at 91, and the second step is 140, which leaves opIndex at 12.
     */
    public static int getRewardAmount(Reward reward) {
        int step = opSeed + 75;
        opIndex = step % 128;
        int parity = step % 2;
        int amount = readRewardAmount(reward);
        if (parity != 0) {
            int unused = 96 / 0;
        }
        step = opSeed + 49;
        opIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return amount;
    }

    /**
     * Returns the impression's raw data string via readRawData; the counter updates around the
     * call do not change the returned value.
     */
    public static String getImpressionRawData(ImpressionData data) {
        opIndex = (opSeed + 83) % 128;
        String rawData = readRawData(data);
        opIndex = (opSeed + 61) % 128;
        return rawData;
    }

    /**
     * Returns the interstitial ad's AdInfo through readInterstitialAdInfo, which calls
     * InterstitialAd.getInfo().
     */
    public static AdInfo getInterstitialAdInfo(InterstitialAd ad) {
        opIndex = (opSeed + 55) % 128;
        AdInfo info = readInterstitialAdInfo(ad);
        opIndex = (opSeed + 99) % 128;
        return info;
    }

    /**
     * Returns the string from VideoAd.getInfo() through readVideoAdInfo, then derives opSeed from
     * opIndex plus 13.
     */
    public static String getVideoAdInfo(VideoAd ad) {
        int step = opSeed + 105;
        opIndex = step % 128;
        if (step % 2 != 0) {
            readVideoAdInfo(ad);
            throw null;
        }
        String info = readVideoAdInfo(ad);
        opSeed = (opIndex + 13) % 128;
        return info;
    }

    /**
     * Reads the ad unit id from an AdInfo through readAdUnitId; this accessor writes opSeed before
     * the read and opIndex after it, the reverse of most accessors here.
     */
    public static String getAdInfoUnitId(AdInfo info) {
        opSeed = (opIndex + 107) % 128;
        String adUnitId = readAdUnitId(info);
        int step = opSeed + 17;
        opIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return adUnitId;
    }

    /**
     * Returns the rewarded ad's AdInfo via readRewardedAdInfo, which itself rewrites opIndex
     * before this method computes its second step from opSeed.
     */
    public static AdInfo getRewardedAdInfo(RewardedAd ad) {
        int step = opSeed + 37;
        opIndex = step % 128;
        if (step % 2 != 0) {
            readRewardedAdInfo(ad);
            throw null;
        }
        AdInfo info = readRewardedAdInfo(ad);
        step = opSeed + 99;
        opIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return info;
    }

    /**
     * Returns Reward.getType() through readRewardType.
     */
    public static String getRewardType(Reward reward) {
        int step = opSeed + 19;
        opIndex = step % 128;
        int parity = step % 2;
        String type = readRewardType(reward);
        if (parity != 0) {
            int unused = 10 / 0;
        }
        return type;
    }

    /**
     * Returns the VideoAd's MediaFile via readMediaFile; getMediaFileUrl accepts the object this
     * returns.
     */
    public static MediaFile getVideoAdMediaFile(VideoAd ad) {
        opSeed = (opIndex + 107) % 128;
        MediaFile file = readMediaFile(ad);
        int step = opSeed + 63;
        opIndex = step % 128;
        if (step % 2 != 0) {
            int unused = 87 / 0;
        }
        return file;
    }

    /**
     * Registers the listener on the interstitial ad via applyInterstitialListener, which calls
     * InterstitialAd.setAdEventListener.
     */
    public static void setInterstitialAdListener(InterstitialAd ad, InterstitialAdEventListener listener) {
        opIndex = (opSeed + 105) % 128;
        applyInterstitialListener(ad, listener);
        opIndex = (opSeed + 119) % 128;
    }

    /**
     * Reads the reward type directly from the SDK object; a null reward raises
     * NullPointerException at the getType() call.
     */
    private static String readRewardType(Reward reward) {
        opSeed = (opIndex + 7) % 128;
        String type = reward.getType();
        int step = opIndex + 51;
        opSeed = step % 128;
        if (step % 2 == 0) {
            int unused = 5 / 0;
        }
        return type;
    }

    /**
     * Attaches a RewardedAdEventListener through applyRewardedListener.
     */
    public static void setRewardedAdListener(RewardedAd ad, RewardedAdEventListener listener) {
        opIndex = (opSeed + 33) % 128;
        applyRewardedListener(ad, listener);
        int step = opSeed + 73;
        opIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Attaches a VideoEventListener through applyVideoListener. The second step reads opIndex
     * rather than opSeed, so it depends on the value the helper has just written.
     */
    public static void setVideoControllerListener(VideoController controller, VideoEventListener listener) {
        int step = opSeed + 77;
        opIndex = step % 128;
        int parity = step % 2;
        applyVideoListener(controller, listener);
        if (parity != 0) {
            throw null;
        }
        step = opIndex + 93;
        opSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns MediaFile.getUrl() through readMediaFileUrl.
     */
    public static String getMediaFileUrl(MediaFile file) {
        opSeed = (opIndex + 117) % 128;
        String url = readMediaFileUrl(file);
        int step = opSeed + 25;
        opIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return url;
    }

    /**
     * Calls RewardedAd.getInfo(); both counter writes target opIndex and derive from opSeed, so
     * the second overwrites the first.
     */
    private static AdInfo readRewardedAdInfo(RewardedAd ad) {
        opIndex = (opSeed + 49) % 128;
        AdInfo info = ad.getInfo();
        int step = opSeed + 13;
        opIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return info;
    }

    /**
     * Builds a fresh HashMap on every call, so each caller gets an independent map. Keys are
     * decoded strings passed through intern(), which lets them be compared by identity as well as
     * by equals. Getter handlers read args.get(0), and setter handlers read args.get(0) and
     * args.get(1). A wrong argument type raises ClassCastException at the cast, before any SDK
     * call. Setter handlers return null because the wrapped methods are void. A duplicate decoded
     * key would replace the earlier entry, as HashMap.put does.
     */
    @Override
    public final Map<String, MethodHandler> buildHandlerMap() {
        HashMap<String, MethodHandler> handlers = new HashMap<>();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // The key length here is 11 minus the sign of the packed position for group 0, taken as
        // -1, 0 or 1 by the nested ternary.
        handlers.put(unscrambleKey(new int[] {}, 11 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                return AdBridge.getAdInfoUnitId((AdInfo) args.get(0));
            }
        });
        // The integer passed to unscrambleText is the per-character XOR multiplier, not a length;
        // it is 2087 plus the offset TextUtils returns.
        handlers.put(unscrambleText("", 2087 + TextUtils.getOffsetBefore("", 0)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                return AdBridge.getImpressionRawData((ImpressionData) args.get(0));
            }
        });
        // The key length adds the result of TextUtils.indexOf over an empty range of an empty
        // string to 22.
        handlers.put(unscrambleKey(new int[] {}, 22 + TextUtils.indexOf("", '0', 0, 0)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                // The second argument is cast to VideoEventListener before the controller is
                // touched, so a mismatched listener fails without changing the controller.
                AdBridge.setVideoControllerListener((VideoController) args.get(0), (VideoEventListener) args.get(1));
                return null;
            }
        });
        handlers.put(unscrambleKey(new int[] {}, 20 - TextUtils.getCapsMode("", 0, 0)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                return AdBridge.getInterstitialAdInfo((InterstitialAd) args.get(0));
            }
        });
        handlers.put(unscrambleKey(new int[] {}, 15 + Color.green(0)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                return AdBridge.getRewardAmount((Reward) args.get(0));
            }
        });
        handlers.put(unscrambleKey(new int[] {}, 13 - KeyEvent.normalizeMetaState(0)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                return AdBridge.getRewardType((Reward) args.get(0));
            }
        });
        // The process id shifted right by 22 bits is added to 17 to form the key length.
        handlers.put(unscrambleKey(new int[] {}, 17 + (android.os.Process.myPid() >> 22)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                return AdBridge.getRewardedAdInfo((RewardedAd) args.get(0));
            }
        });
        handlers.put(unscrambleText("", 34351 + KeyEvent.getDeadChar(0, 0)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                AdBridge.setRewardedAdListener((RewardedAd) args.get(0), (RewardedAdEventListener) args.get(1));
                return null;
            }
        });
        handlers.put(unscrambleText("", 33247 + (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                AdBridge.setInterstitialAdListener((InterstitialAd) args.get(0), (InterstitialAdEventListener) args.get(1));
                return null;
            }
        });
        handlers.put(unscrambleText("", 24223 - Drawable.resolveOpacity(0, 0)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                return AdBridge.getMediaFileUrl((MediaFile) args.get(0));
            }
        });
        handlers.put(unscrambleText("", 42439 - AndroidCharacter.getMirror('0')).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                return AdBridge.getVideoAdMediaFile((VideoAd) args.get(0));
            }
        });
        handlers.put(unscrambleKey(new int[] {}, 14 + (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                return AdBridge.getVideoAdInfo((VideoAd) args.get(0));
            }
        });
        handlers.put(unscrambleText("", 2111 + ExpandableListView.getPackedPositionGroup(0L)).intern(), new MethodHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext ctx) {
                // The listener cast accepts null, since a Java cast of null always succeeds; what
                // the banner view does with a null listener depends on the SDK.
                AdBridge.setBannerListener((BannerAdView) args.get(0), (BannerAdEventListener) args.get(1));
                return null;
            }
        });
        // After every entry is registered, opIndex is advanced from opSeed; this step leaves the
        // map itself unchanged.
        int step = opSeed + 99;
        opIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return handlers;
    }

    /**
     * Calls VideoAd.getMediaFile(); opSeed is written first from opIndex and then opIndex from
     * that new opSeed, chaining the two counters.
     */
    private static MediaFile readMediaFile(VideoAd ad) {
        int step = opIndex + 73;
        opSeed = step % 128;
        int parity = step % 2;
        MediaFile file = ad.getMediaFile();
        if (parity == 0) {
            int unused = 121 / 0;
        }
        step = opSeed + 75;
        opIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return file;
    }

    /**
     * Attaches the banner listener via applyBannerListener; both writes here go to opSeed, and the
     * second uses the opIndex value set inside the helper.
     */
    public static void setBannerListener(BannerAdView adView, BannerAdEventListener listener) {
        opSeed = (opIndex + 47) % 128;
        applyBannerListener(adView, listener);
        int step = opIndex + 7;
        opSeed = step % 128;
        if (step % 2 == 0) {
            int unused = 63 / 0;
        }
    }

    /**
     * Returns the info string from VideoAd.getInfo(), with opSeed derived from opIndex plus 125.
     */
    private static String readVideoAdInfo(VideoAd ad) {
        int step = opIndex + 125;
        opSeed = step % 128;
        int parity = step % 2;
        String info = ad.getInfo();
        if (parity == 0) {
            int unused = 50 / 0;
        }
        return info;
    }

    /**
     * Reports the version string from MobileAds.getLibraryVersion(); on the returning path opSeed
     * is then set from opIndex plus 105.
     */
    @Override
    public final String getSdkVersion() {
        int step = opSeed + 123;
        opIndex = step % 128;
        if (step % 2 != 0) {
            MobileAds.getLibraryVersion();
            throw null;
        }
        String libraryVersion = MobileAds.getLibraryVersion();
        opSeed = (opIndex + 105) % 128;
        return libraryVersion;
    }

    // Decodes a string stored as pairs of 32-bit words with a 16-round Feistel cipher
    private static String unscrambleKey(int[] arr, int len) {
        // The lock guards CipherState's static fields blockIndex, leftWord and rightWord, which
        // every decode reuses; without it, two threads decoding at once would overwrite each
        // other's block state.
        synchronized (CipherState.lock) {
            char[] blockChars = new char[4];
            // Each int carries two 16-bit chars, so arr.length ints yield twice as many chars; len
            // then trims the result, for example 4 ints give 8 chars and a len of 6 keeps the
            // first six.
            char[] outputChars = new char[arr.length << 1];
            int[] roundKeys = AdBridge.keyWords.clone();
            CipherState.blockIndex = 0;
            // Blocks are two ints wide, so blockIndex advances by 2 and element blockIndex + 1 is
            // read, which requires arr.length to be even.
            while (CipherState.blockIndex < arr.length) {
                int word = arr[CipherState.blockIndex];
                // Each word is split into its high and low 16-bit halves as chars and rejoined
                // below, so leftWord and rightWord are rebuilt from unsigned halves.
                blockChars[0] = (char) (word >> 16);
                blockChars[1] = (char) word;
                blockChars[2] = (char) (arr[CipherState.blockIndex + 1] >> 16);
                blockChars[3] = (char) arr[CipherState.blockIndex + 1];
                CipherState.leftWord = (blockChars[0] << 16) + blockChars[1];
                CipherState.rightWord = (blockChars[2] << 16) + blockChars[3];
                // CipherState.reverse is applied to the key copy once before and once after the
                // rounds of each block.
                CipherState.reverse(roundKeys);
                // Each of the 16 rounds XORs leftWord with round key i, passes it through
                // CipherState.substitute, and XORs that with rightWord to form the new left half,
                // while the keyed left half moves to the right.
                for (int i = 0; i < 16; i++) {
                    CipherState.leftWord ^= roundKeys[i];
                    int temp = CipherState.leftWord;
                    CipherState.leftWord = CipherState.substitute(CipherState.leftWord) ^ CipherState.rightWord;
                    CipherState.rightWord = temp;
                }
                // The halves are swapped back after the last round, then rightWord takes key 16
                // and leftWord key 17 as a final XOR.
                int tmp = CipherState.leftWord;
                CipherState.leftWord = CipherState.rightWord;
                CipherState.rightWord = tmp;
                CipherState.rightWord = CipherState.rightWord ^ roundKeys[16];
                CipherState.leftWord = CipherState.leftWord ^ roundKeys[17];
                // The unsigned shift takes the top 16 bits without sign fill before the narrowing
                // cast.
                blockChars[0] = (char) (CipherState.leftWord >>> 16);
                blockChars[1] = (char) CipherState.leftWord;
                blockChars[2] = (char) (CipherState.rightWord >>> 16);
                blockChars[3] = (char) CipherState.rightWord;
                CipherState.reverse(roundKeys);
                // Output position is blockIndex * 2, so the block at ints 2 and 3 fills chars 4
                // through 7.
                outputChars[CipherState.blockIndex << 1] = blockChars[0];
                outputChars[(CipherState.blockIndex << 1) + 1] = blockChars[1];
                outputChars[(CipherState.blockIndex << 1) + 2] = blockChars[2];
                outputChars[(CipherState.blockIndex << 1) + 3] = blockChars[3];
                CipherState.blockIndex += 2;
            }
            // Only the first len chars are kept, so len must not exceed the decoded length.
            return new String(outputChars, 0, len);
        }
    }

    /**
     * Calls BannerAdView.setBannerAdEventListener with the given listener, setting opIndex before
     * the call and opSeed from it after.
     */
    private static void applyBannerListener(BannerAdView adView, BannerAdEventListener listener) {
        opIndex = (opSeed + 27) % 128;
        adView.setBannerAdEventListener(listener);
        opSeed = (opIndex + 121) % 128;
    }

    // Resolves a lookup key to one of the bridged Yandex ads classes
    @Override
    public final Class resolveClass(String name) {
        // Two-stage lookup: the switch on hashCode narrows the name to one candidate, and equals
        // against the decoded string rejects other names that share that hash. A match leaves an
        // index for the second switch, and any miss sets -1, which returns null. index starts at
        // 20 and keeps that value only in the -610771047 case, whose match breaks without
        // assigning, selecting RewardData.
        int hashCode = name.hashCode();
        int index = 20;
        switch (hashCode) {
            case -1850459313:
                if (name.equals(unscrambleKey(new int[] {}, 6 - (android.os.Process.myPid() >> 22)).intern())) {
                    opIndex = (opSeed + 103) % 128;
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case -1836618638:
                if (name.equals(unscrambleText("", (KeyEvent.getMaxKeyCode() >> 16) + 16087).intern())) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -1666698098:
                if (name.equals(unscrambleKey(new int[] {}, ImageFormat.getBitsPerPixel(0) + 10).intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case -1401317165:
                if (name.equals(unscrambleKey(new int[] {}, 18 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                    opIndex = (opSeed + 41) % 128;
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -1338246468:
                if (name.equals(unscrambleText("", Drawable.resolveOpacity(0, 0) + 23537).intern())) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case -1139615429: {
                float complexToFloat = TypedValue.complexToFloat(0);
                if (name.equals(unscrambleKey(new int[] {}, 39 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
                    opIndex = (opSeed + 33) % 128;
                    index = 1;
                    break;
                }
                index = -1;
                break;
            }
            case -1115843213:
                if (name.equals(unscrambleText("", TextUtils.indexOf("", "", 0) + 26489).intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -650052115: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (name.equals(unscrambleKey(new int[] {}, 24 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern())) {
                    index = 17;
                    break;
                }
                index = -1;
                break;
            }
            case -610771047:
                if (name.equals(unscrambleText("", 251 - TextUtils.getOffsetAfter("", 0)).intern())) {
                    // Leaving index at its initial 20 maps this name to RewardData.class.
                    break;
                }
                index = -1;
                break;
            case -609786639:
                if (name.equals(unscrambleKey(new int[] {}, 10 - (android.os.Process.myPid() >> 22)).intern())) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case -572702516: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (name.equals(unscrambleKey(new int[] {}, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 8).intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            }
            case -564429827:
                if (name.equals(unscrambleText("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 42281).intern())) {
                    opSeed = (opIndex + 11) % 128;
                    index = 16;
                    break;
                }
                index = -1;
                break;
            case -150968480:
                if (name.equals(unscrambleText("", TextUtils.getCapsMode("", 0, 0) + 16087).intern())) {
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case 308060116:
                if (name.equals(unscrambleText("", (ViewConfiguration.getPressedStateDuration() >> 16) + 31627).intern())) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 320151695:
                if (name.equals(unscrambleText("", MotionEvent.axisFromString("") + 9188).intern())) {
                    // The parity of opSeed + 117 chooses the index here; 12 is the value that
                    // selects InterstitialAd.class.
                    int step = opSeed + 117;
                    opIndex = step % 128;
                    index = step % 2 != 0 ? 27 : 12;
                    break;
                }
                index = -1;
                break;
            case 871099991:
                if (name.equals(unscrambleKey(new int[] {}, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 15).intern())) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case 957243679:
                if (name.equals(unscrambleKey(new int[] {}, 21 - KeyEvent.getDeadChar(0, 0)).intern())) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case 1228411167:
                if (name.equals(unscrambleKey(new int[] {}, Color.alpha(0) + 27).intern())) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case 1955530641:
                if (name.equals(unscrambleKey(new int[] {}, (ViewConfiguration.getTouchSlop() >> 8) + 6).intern())) {
                    // For this name the parity of opIndex + 55 decides the result: an even step
                    // gives index 4 (AdType) and an odd one index 2 (AdInfo), so the same name can
                    // resolve to different classes on successive calls.
                    int step = opIndex + 55;
                    opSeed = step % 128;
                    if (step % 2 == 0) {
                        index = 4;
                        break;
                    }
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 1955869213:
                if (name.equals(unscrambleText("", 45613 - (ViewConfiguration.getScrollBarSize() >> 8)).intern())) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 2117435870:
                if (name.equals(unscrambleText("", (KeyEvent.getMaxKeyCode() >> 16) + 58757).intern())) {
                    // The parity of opSeed + 25 chooses the index here; 19 is the value that
                    // selects VideoAd.class.
                    int step = opSeed + 25;
                    opIndex = step % 128;
                    index = step % 2 != 0 ? 51 : 19;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Some classes have two entry names: indices 0 and 1 both give AdActivity.class, and 7 and
        // 8 both give BannerAdView.class. Any index without a case, including -1, returns null.
        switch (index) {
            case 0:
            case 1:
                return AdActivity.class;
            case 2:
                return AdInfo.class;
            case 3:
                return AdRequest.class;
            case 4:
                return AdType.class;
            case 5:
                return ImpressionData.class;
            case 6:
                return MobileAds.class;
            case 7:
            case 8:
                return BannerAdView.class;
            case 9:
                return VideoController.class;
            case 10:
                return VideoEventListener.class;
            case 11:
                return BannerAdEventListener.class;
            case 12:
                return InterstitialAd.class;
            case 13:
                return InterstitialAdEventListener.class;
            case 14:
                return Reward.class;
            case 15:
                return RewardedAd.class;
            case 16:
                return RewardedAdEventListener.class;
            case 17:
                return VideoAdPlaybackListener.class;
            case 18:
                return MediaFile.class;
            case 19:
                return VideoAd.class;
            case 20:
                return RewardData.class;
            default:
                return null;
        }
    }

    // XOR-decodes each character with the key, its position and the seed
    private static String unscrambleText(String text, int key) {
        // The text is copied to a char array before locking; the lock only covers the shared
        // XorCipherState fields.
        char[] chars = text != null ? text.toCharArray() : null;
        synchronized (XorCipherState.lock) {
            XorCipherState.multiplier = key;
            char[] outputChars = new char[chars.length];
            XorCipherState.index = 0;
            while (XorCipherState.index < chars.length) {
                int i = XorCipherState.index;
                // Because * binds tighter than ^, each char is XORed with multiplier * i and then
                // with seed; with key 2087 the char at i = 2 takes 4174. Mixing in the long
                // promotes the expression to long, and the char cast keeps the low 16 bits. XOR
                // undoes itself, so running the output through again with the same key restores
                // the input.
                outputChars[i] = (char) (chars[i] ^ XorCipherState.multiplier * i ^ seed);
                XorCipherState.index++;
            }
            return new String(outputChars);
        }
    }

    /**
     * Calls InterstitialAd.getInfo(); both writes target opIndex and derive from opSeed, so only
     * the second remains.
     */
    private static AdInfo readInterstitialAdInfo(InterstitialAd ad) {
        opIndex = (opSeed + 19) % 128;
        AdInfo info = ad.getInfo();
        opIndex = (opSeed + 107) % 128;
        return info;
    }

    /**
     * Calls Reward.getAmount(); both writes set opSeed from the same opIndex, so the first is
     * overwritten.
     */
    private static int readRewardAmount(Reward reward) {
        opSeed = (opIndex + 71) % 128;
        int amount = reward.getAmount();
        opSeed = (opIndex + 15) % 128;
        return amount;
    }

    /**
     * Calls RewardedAd.setAdEventListener; opIndex is set from opSeed before the call, and opSeed
     * from that opIndex after it.
     */
    private static void applyRewardedListener(RewardedAd ad, RewardedAdEventListener listener) {
        int step = opSeed + 25;
        opIndex = step % 128;
        int parity = step % 2;
        ad.setAdEventListener(listener);
        if (parity != 0) {
            throw null;
        }
        step = opIndex + 59;
        opSeed = step % 128;
        if (step % 2 == 0) {
            int unused = 53 / 0;
        }
    }

    /**
     * Returns MediaFile.getUrl(), with opSeed derived from opIndex plus 29.
     */
    private static String readMediaFileUrl(MediaFile file) {
        int step = opIndex + 29;
        opSeed = step % 128;
        if (step % 2 == 0) {
            file.getUrl();
            throw null;
        }
        return file.getUrl();
    }

    /**
     * Returns AdInfo.getAdUnitId(); both steps read the same opIndex, so opSeed ends as (opIndex +
     * 35) % 128.
     */
    private static String readAdUnitId(AdInfo info) {
        int step = opIndex + 113;
        opSeed = step % 128;
        int parity = step % 2;
        String adUnitId = info.getAdUnitId();
        if (parity == 0) {
            int unused = 90 / 0;
        }
        step = opIndex + 35;
        opSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return adUnitId;
    }

    /**
     * Returns ImpressionData.getRawData(), with opIndex derived from opSeed plus 51.
     */
    private static String readRawData(ImpressionData data) {
        int step = opSeed + 51;
        opIndex = step % 128;
        if (step % 2 != 0) {
            data.getRawData();
            throw null;
        }
        return data.getRawData();
    }

    /**
     * Calls VideoController.setVideoEventListener; opIndex is set before the call, and opSeed from
     * it after.
     */
    private static void applyVideoListener(VideoController controller, VideoEventListener listener) {
        opIndex = (opSeed + 49) % 128;
        controller.setVideoEventListener(listener);
        int step = opIndex + 91;
        opSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Calls InterstitialAd.setAdEventListener after setting opIndex from opSeed plus 77.
     */
    private static void applyInterstitialListener(InterstitialAd ad, InterstitialAdEventListener listener) {
        int step = opSeed + 77;
        opIndex = step % 128;
        int parity = step % 2;
        ad.setAdEventListener(listener);
        if (parity != 0) {
            int unused = 18 / 0;
        }
    }
}
