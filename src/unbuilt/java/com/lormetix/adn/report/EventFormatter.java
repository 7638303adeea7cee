/*
 * Merges two event records and serializes the result as a JSON string. mergeEvents copies each
 * non-empty field of the context record onto the session record, keeps the session's own value
 * where the context one is empty, and writes the supplied filler where both are empty; it returns
 * the changed session record. formatEvent then reads those same fields, in the same order, and
 * puts each under a short JSON key chosen by the low two bits of key. Each field handled in one
 * method has a matching block in the other.
 */
package com.lormetix.adn.report;

import android.text.TextUtils;

import com.lormetix.adn.tracking.EventData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state, so one instance can serve any number of trackers.
 */
public final class EventFormatter implements EventProcessor {
    /**
     * Works field by field in place on session, so the caller's session object is changed and
     * handed back as the result; context is only read. Empty means null or the empty string, as
     * TextUtils.isEmpty tests it.
     */
    @Override
    public EventData mergeEvents(EventData session, EventData context, String NON_EXIST_VALUE) {
        // Stays null when either input is null, which is how a missing record reaches the caller.
        EventData result = null;
        // Nothing is modified unless both records are present.
        if (session != null && context != null) {
            // For group, session "A" with context "" stays "A"; context "B" replaces it with "B";
            // both null leaves the filler, such as "-999" from AbstractEventTracker.
            String group = context.group;
            if (!TextUtils.isEmpty(group)) {
                session.group = group;
            }
            // This check runs after the copy, so the filler is written only when neither record
            // had a value.
            if (TextUtils.isEmpty(session.group)) {
                session.group = NON_EXIST_VALUE;
            }

            // Each following block repeats the same copy-then-fill rule for one field; screenCode
            // is later written under "sc".
            String screenCode = context.screenCode;
            if (!TextUtils.isEmpty(screenCode)) {
                session.screenCode = screenCode;
            }
            if (TextUtils.isEmpty(session.screenCode)) {
                session.screenCode = NON_EXIST_VALUE;
            }

            // eventCode is emitted as "ec" only when key has bit 0x2.
            String eventCode = context.eventCode;
            if (!TextUtils.isEmpty(eventCode)) {
                session.eventCode = eventCode;
            }
            if (TextUtils.isEmpty(session.eventCode)) {
                session.eventCode = NON_EXIST_VALUE;
            }

            // The two ad slot fields become "aa" and "ab" in formatEvent, both gated by bit 0x2.
            String adSlotA = context.adSlotA;
            if (!TextUtils.isEmpty(adSlotA)) {
                session.adSlotA = adSlotA;
            }
            if (TextUtils.isEmpty(session.adSlotA)) {
                session.adSlotA = NON_EXIST_VALUE;
            }

            String adSlotB = context.adSlotB;
            if (!TextUtils.isEmpty(adSlotB)) {
                session.adSlotB = adSlotB;
            }
            if (TextUtils.isEmpty(session.adSlotB)) {
                session.adSlotB = NON_EXIST_VALUE;
            }

            // bannerA and bannerB map to "ba" and "bb", also under bit 0x2 only.
            String bannerA = context.bannerA;
            if (!TextUtils.isEmpty(bannerA)) {
                session.bannerA = bannerA;
            }
            if (TextUtils.isEmpty(session.bannerA)) {
                session.bannerA = NON_EXIST_VALUE;
            }

            String bannerB = context.bannerB;
            if (!TextUtils.isEmpty(bannerB)) {
                session.bannerB = bannerB;
            }
            if (TextUtils.isEmpty(session.bannerB)) {
                session.bannerB = NON_EXIST_VALUE;
            }

            // The three touch fields touchPhase, touchSize and touchValue feed "tp", "ts" and
            // "tv", under bit 0x2 only.
            String touchPhase = context.touchPhase;
            if (!TextUtils.isEmpty(touchPhase)) {
                session.touchPhase = touchPhase;
            }
            if (TextUtils.isEmpty(session.touchPhase)) {
                session.touchPhase = NON_EXIST_VALUE;
            }

            String touchSize = context.touchSize;
            if (!TextUtils.isEmpty(touchSize)) {
                session.touchSize = touchSize;
            }
            if (TextUtils.isEmpty(session.touchSize)) {
                session.touchSize = NON_EXIST_VALUE;
            }

            String touchValue = context.touchValue;
            if (!TextUtils.isEmpty(touchValue)) {
                session.touchValue = touchValue;
            }
            if (TextUtils.isEmpty(session.touchValue)) {
                session.touchValue = NON_EXIST_VALUE;
            }

            // component, written as "compo", is the last of the leading fields that formatEvent
            // gates on bit 0x2 alone; slide is the only later one.
            String component = context.component;
            if (!TextUtils.isEmpty(component)) {
                session.component = component;
            }
            if (TextUtils.isEmpty(session.component)) {
                session.component = NON_EXIST_VALUE;
            }

            // From deviceA onward most fields are emitted when either of the low two key bits is
            // set, so key 1 keeps them.
            String deviceA = context.deviceA;
            if (!TextUtils.isEmpty(deviceA)) {
                session.deviceA = deviceA;
            }
            if (TextUtils.isEmpty(session.deviceA)) {
                session.deviceA = NON_EXIST_VALUE;
            }

            String deviceB = context.deviceB;
            if (!TextUtils.isEmpty(deviceB)) {
                session.deviceB = deviceB;
            }
            if (TextUtils.isEmpty(session.deviceB)) {
                session.deviceB = NON_EXIST_VALUE;
            }

            // deltaX and deltaY become "dx" and "dy".
            String deltaX = context.deltaX;
            if (!TextUtils.isEmpty(deltaX)) {
                session.deltaX = deltaX;
            }
            if (TextUtils.isEmpty(session.deltaX)) {
                session.deltaX = NON_EXIST_VALUE;
            }

            String deltaY = context.deltaY;
            if (!TextUtils.isEmpty(deltaY)) {
                session.deltaY = deltaY;
            }
            if (TextUtils.isEmpty(session.deltaY)) {
                session.deltaY = NON_EXIST_VALUE;
            }

            // size maps to "sz"; rectA and rectB below map to "ra" and "rb".
            String size = context.size;
            if (!TextUtils.isEmpty(size)) {
                session.size = size;
            }
            if (TextUtils.isEmpty(session.size)) {
                session.size = NON_EXIST_VALUE;
            }

            String rectA = context.rectA;
            if (!TextUtils.isEmpty(rectA)) {
                session.rectA = rectA;
            }
            if (TextUtils.isEmpty(session.rectA)) {
                session.rectA = NON_EXIST_VALUE;
            }

            String rectB = context.rectB;
            if (!TextUtils.isEmpty(rectB)) {
                session.rectB = rectB;
            }
            if (TextUtils.isEmpty(session.rectB)) {
                session.rectB = NON_EXIST_VALUE;
            }

            // viewState and displayName are written as "vs" and "dpn".
            String viewState = context.viewState;
            if (!TextUtils.isEmpty(viewState)) {
                session.viewState = viewState;
            }
            if (TextUtils.isEmpty(session.viewState)) {
                session.viewState = NON_EXIST_VALUE;
            }

            String displayName = context.displayName;
            if (!TextUtils.isEmpty(displayName)) {
                session.displayName = displayName;
            }
            if (TextUtils.isEmpty(session.displayName)) {
                session.displayName = NON_EXIST_VALUE;
            }

            // creative maps to "cr".
            String creative = context.creative;
            if (!TextUtils.isEmpty(creative)) {
                session.creative = creative;
            }
            if (TextUtils.isEmpty(session.creative)) {
                session.creative = NON_EXIST_VALUE;
            }

            // devicePixel, pixelWidth and pixelHeight map to "dp", "pw" and "ph".
            String devicePixel = context.devicePixel;
            if (!TextUtils.isEmpty(devicePixel)) {
                session.devicePixel = devicePixel;
            }
            if (TextUtils.isEmpty(session.devicePixel)) {
                session.devicePixel = NON_EXIST_VALUE;
            }

            String pixelWidth = context.pixelWidth;
            if (!TextUtils.isEmpty(pixelWidth)) {
                session.pixelWidth = pixelWidth;
            }
            if (TextUtils.isEmpty(session.pixelWidth)) {
                session.pixelWidth = NON_EXIST_VALUE;
            }

            String pixelHeight = context.pixelHeight;
            if (!TextUtils.isEmpty(pixelHeight)) {
                session.pixelHeight = pixelHeight;
            }
            if (TextUtils.isEmpty(session.pixelHeight)) {
                session.pixelHeight = NON_EXIST_VALUE;
            }

            // foreground and country become "fg" and "co".
            String foreground = context.foreground;
            if (!TextUtils.isEmpty(foreground)) {
                session.foreground = foreground;
            }
            if (TextUtils.isEmpty(session.foreground)) {
                session.foreground = NON_EXIST_VALUE;
            }

            String country = context.country;
            if (!TextUtils.isEmpty(country)) {
                session.country = country;
            }
            if (TextUtils.isEmpty(session.country)) {
                session.country = NON_EXIST_VALUE;
            }

            // slot, icon and useCase become "sl", "ic" and "uc".
            String slot = context.slot;
            if (!TextUtils.isEmpty(slot)) {
                session.slot = slot;
            }
            if (TextUtils.isEmpty(session.slot)) {
                session.slot = NON_EXIST_VALUE;
            }

            String icon = context.icon;
            if (!TextUtils.isEmpty(icon)) {
                session.icon = icon;
            }
            if (TextUtils.isEmpty(session.icon)) {
                session.icon = NON_EXIST_VALUE;
            }

            String useCase = context.useCase;
            if (!TextUtils.isEmpty(useCase)) {
                session.useCase = useCase;
            }
            if (TextUtils.isEmpty(session.useCase)) {
                session.useCase = NON_EXIST_VALUE;
            }

            // identifier and speed map to "id" and "sp".
            String identifier = context.identifier;
            if (!TextUtils.isEmpty(identifier)) {
                session.identifier = identifier;
            }
            if (TextUtils.isEmpty(session.identifier)) {
                session.identifier = NON_EXIST_VALUE;
            }

            // speed, like the other fields here, is held as a String, so context values and the
            // filler are copied as text without parsing.
            String speed = context.speed;
            if (!TextUtils.isEmpty(speed)) {
                session.speed = speed;
            }
            if (TextUtils.isEmpty(session.speed)) {
                session.speed = NON_EXIST_VALUE;
            }

            // packageName and sessionId map to "pk" and "si".
            String packageName = context.packageName;
            if (!TextUtils.isEmpty(packageName)) {
                session.packageName = packageName;
            }
            if (TextUtils.isEmpty(session.packageName)) {
                session.packageName = NON_EXIST_VALUE;
            }

            String sessionId = context.sessionId;
            if (!TextUtils.isEmpty(sessionId)) {
                session.sessionId = sessionId;
            }
            if (TextUtils.isEmpty(session.sessionId)) {
                session.sessionId = NON_EXIST_VALUE;
            }

            // asset maps to "as"; offsetX, offsetY and indexX below map to "xo", "yo" and "xi".
            String asset = context.asset;
            if (!TextUtils.isEmpty(asset)) {
                session.asset = asset;
            }
            if (TextUtils.isEmpty(session.asset)) {
                session.asset = NON_EXIST_VALUE;
            }

            String offsetX = context.offsetX;
            if (!TextUtils.isEmpty(offsetX)) {
                session.offsetX = offsetX;
            }
            if (TextUtils.isEmpty(session.offsetX)) {
                session.offsetX = NON_EXIST_VALUE;
            }

            String offsetY = context.offsetY;
            if (!TextUtils.isEmpty(offsetY)) {
                session.offsetY = offsetY;
            }
            if (TextUtils.isEmpty(session.offsetY)) {
                session.offsetY = NON_EXIST_VALUE;
            }

            String indexX = context.indexX;
            if (!TextUtils.isEmpty(indexX)) {
                session.indexX = indexX;
            }
            if (TextUtils.isEmpty(session.indexX)) {
                session.indexX = NON_EXIST_VALUE;
            }

            // reward maps to "rwd".
            String reward = context.reward;
            if (!TextUtils.isEmpty(reward)) {
                session.reward = reward;
            }
            if (TextUtils.isEmpty(session.reward)) {
                session.reward = NON_EXIST_VALUE;
            }

            // slide, unlike its neighbours, is written as "sld" only under bit 0x2.
            String slide = context.slide;
            if (!TextUtils.isEmpty(slide)) {
                session.slide = slide;
            }
            if (TextUtils.isEmpty(session.slide)) {
                session.slide = NON_EXIST_VALUE;
            }

            // transactionId maps to "tid".
            String transactionId = context.transactionId;
            if (!TextUtils.isEmpty(transactionId)) {
                session.transactionId = transactionId;
            }
            if (TextUtils.isEmpty(session.transactionId)) {
                session.transactionId = NON_EXIST_VALUE;
            }

            // videoInfo gets no filler: when both records lack it, the session keeps its null or
            // empty value, and formatEvent then leaves out "vif" entirely.
            String videoInfo = context.videoInfo;
            if (!TextUtils.isEmpty(videoInfo)) {
                session.videoInfo = videoInfo;
            }

            // summary, doValue and otherValue return to the fill rule and map to "sm", "do" and
            // "ot".
            String summary = context.summary;
            if (!TextUtils.isEmpty(summary)) {
                session.summary = summary;
            }
            if (TextUtils.isEmpty(session.summary)) {
                session.summary = NON_EXIST_VALUE;
            }

            String doValue = context.doValue;
            if (!TextUtils.isEmpty(doValue)) {
                session.doValue = doValue;
            }
            if (TextUtils.isEmpty(session.doValue)) {
                session.doValue = NON_EXIST_VALUE;
            }

            String otherValue = context.otherValue;
            if (!TextUtils.isEmpty(otherValue)) {
                session.otherValue = otherValue;
            }
            if (TextUtils.isEmpty(session.otherValue)) {
                session.otherValue = NON_EXIST_VALUE;
            }

            // Reached only with both records present; the returned object is session itself, not a
            // copy.
            result = session;
        }
        return result;
    }

    /**
     * Builds a flat JSON object of string values from data. Bit 0x2 of key turns on every field;
     * bit 0x1 alone turns on all but group through component and slide. With key 0 or 4 no
     * condition holds and the result is "{}". A null data throws NullPointerException for any key
     * with either low bit set.
     */
    @Override
    public String formatEvent(EventData data, int key) {
        // Filled step by step below; whatever was put before an exception is still returned.
        final JSONObject o = new JSONObject();
        try {
            // Example: key 1 gives 1 & 0x2 = 0, so this and the next ten lines are skipped, while
            // key 2 or 3 includes them.
            if ((key & 0x2) > 0) o.putOpt("g", String.valueOf(data.group));
            // String.valueOf writes a null field as the text "null" instead of omitting the key;
            // after mergeEvents has run, these fields hold the filler instead.
            if ((key & 0x2) > 0) o.putOpt("sc", String.valueOf(data.screenCode));
            if ((key & 0x2) > 0) o.putOpt("ec", String.valueOf(data.eventCode));
            if ((key & 0x2) > 0) o.putOpt("aa", String.valueOf(data.adSlotA));
            if ((key & 0x2) > 0) o.putOpt("ab", String.valueOf(data.adSlotB));
            if ((key & 0x2) > 0) o.putOpt("ba", String.valueOf(data.bannerA));
            if ((key & 0x2) > 0) o.putOpt("bb", String.valueOf(data.bannerB));
            if ((key & 0x2) > 0) o.putOpt("tp", String.valueOf(data.touchPhase));
            if ((key & 0x2) > 0) o.putOpt("ts", String.valueOf(data.touchSize));
            if ((key & 0x2) > 0) o.putOpt("tv", String.valueOf(data.touchValue));
            if ((key & 0x2) > 0) o.putOpt("compo", String.valueOf(data.component));
            // The 0x3 mask is non-zero for key 1, 2 or 3, or any key with either low bit set, so
            // these fields are kept even when key is 1.
            if ((key & 0x3) > 0) o.putOpt("da", String.valueOf(data.deviceA));
            if ((key & 0x3) > 0) o.putOpt("db", String.valueOf(data.deviceB));
            if ((key & 0x3) > 0) o.putOpt("dx", String.valueOf(data.deltaX));
            if ((key & 0x3) > 0) o.putOpt("dy", String.valueOf(data.deltaY));
            if ((key & 0x3) > 0) o.putOpt("sz", String.valueOf(data.size));
            if ((key & 0x3) > 0) o.putOpt("ra", String.valueOf(data.rectA));
            if ((key & 0x3) > 0) o.putOpt("rb", String.valueOf(data.rectB));
            if ((key & 0x3) > 0) o.putOpt("vs", String.valueOf(data.viewState));
            if ((key & 0x3) > 0) o.putOpt("dpn", String.valueOf(data.displayName));
            if ((key & 0x3) > 0) o.putOpt("cr", String.valueOf(data.creative));
            if ((key & 0x3) > 0) o.putOpt("dp", String.valueOf(data.devicePixel));
            if ((key & 0x3) > 0) o.putOpt("pw", String.valueOf(data.pixelWidth));
            if ((key & 0x3) > 0) o.putOpt("ph", String.valueOf(data.pixelHeight));
            if ((key & 0x3) > 0) o.putOpt("fg", String.valueOf(data.foreground));
            if ((key & 0x3) > 0) o.putOpt("co", String.valueOf(data.country));
            if ((key & 0x3) > 0) o.putOpt("sl", String.valueOf(data.slot));
            if ((key & 0x3) > 0) o.putOpt("ic", String.valueOf(data.icon));
            if ((key & 0x3) > 0) o.putOpt("uc", String.valueOf(data.useCase));
            if ((key & 0x3) > 0) o.putOpt("id", String.valueOf(data.identifier));
            if ((key & 0x3) > 0) o.putOpt("sp", String.valueOf(data.speed));
            if ((key & 0x3) > 0) o.putOpt("pk", String.valueOf(data.packageName));
            if ((key & 0x3) > 0) o.putOpt("si", String.valueOf(data.sessionId));
            if ((key & 0x3) > 0) o.putOpt("as", String.valueOf(data.asset));
            if ((key & 0x3) > 0) o.putOpt("xo", String.valueOf(data.offsetX));
            if ((key & 0x3) > 0) o.putOpt("yo", String.valueOf(data.offsetY));
            if ((key & 0x3) > 0) o.putOpt("xi", String.valueOf(data.indexX));
            if ((key & 0x3) > 0) o.putOpt("rwd", String.valueOf(data.reward));
            // slide uses 0x2 although its neighbours use 0x3, so key 1 omits "sld".
            if ((key & 0x2) > 0) o.putOpt("sld", String.valueOf(data.slide));
            if ((key & 0x3) > 0) o.putOpt("tid", String.valueOf(data.transactionId));
            // The extra empty check pairs with mergeEvents giving videoInfo no filler, so "vif"
            // appears only with real content.
            if ((key & 0x3) > 0 && !TextUtils.isEmpty(data.videoInfo)) {
                o.putOpt("vif", String.valueOf(data.videoInfo));
            }
            // The last three fields return to the 0x3 mask.
            if ((key & 0x3) > 0) o.putOpt("sm", String.valueOf(data.summary));
            if ((key & 0x3) > 0) o.putOpt("do", String.valueOf(data.doValue));
            if ((key & 0x3) > 0) o.putOpt("ot", String.valueOf(data.otherValue));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // toString yields compact JSON text in which every value is a string.
        return o.toString();
    }
}
