/*
 * Turns an ad JSON string into an AdResponse2 that holds a tree of AdNode objects. parse checks
 * the outer object and takes out ext, then parseNode recurses through the child arrays. Helpers
 * build the creatives, extras and units, and every other key becomes a template expression or a
 * literal. Script strings from all nodes are gathered in one StringBuilder in parse order and set
 * on the root only. The flagged state and the flag bits accumulate on the shared response, and
 * errorCode is overwritten as parsing goes on.
 */
package com.lormetix.adn.response;

import android.text.TextUtils;

import com.lormetix.adn.util.JsonMerger;
import com.lormetix.adn.json.LiteralValue;
import com.lormetix.adn.json.TemplateExpression;
import com.lormetix.adn.json.TemplateNode;
import com.lormetix.adn.json.TemplateParser;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponseParser {
    /**
     * Code for where the last parse stopped; parse does not reset it, so a null string or one
     * shorter than 9 characters keeps the previous value.
     */
    public int errorCode;

    public AdResponseParser() {
    }

    public AdResponse2 parse(final String json) {
        if (json == null || json.length() < 9) {
            return null;
        }
        JSONObject jsObj;
        try {
            jsObj = new JSONObject(json);
        } catch (JSONException e) {
            // Malformed JSON returns null with code 100.
            errorCode = 100;
            return null;
        }
        // Set before node parsing; a root that passes its checks ends with 107, while a rejected
        // root leaves its own code.
        errorCode = 101;
        if (jsObj.length() == 0) {
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        final AdResponse2 response = new AdResponse2();
        // ext is taken out first so parseNode never treats it as a node field; an ext that is not
        // an object is discarded.
        final Object extras = jsObj.remove("ext");
        if (extras instanceof JSONObject) {
            response.extras = (JSONObject) extras;
        }
        final AdNode node = parseNode(jsObj, 0, builder, response);
        // Only the root carries the joined script. A root whose script is "a()" with a child whose
        // script is "b();" gives "a();b();", because a parent appends its script before it parses
        // its children.
        if (node != null) {
            node.script = builder.toString();
        }
        response.node = node;
        return response;
    }

    public final AdNode parseNode(JSONObject jsObj, int depth, StringBuilder builder, AdResponse2 response) {
        // Each key read up to the loop below is removed from jsObj, which changes the caller's
        // object and keeps these keys out of the generic loop.
        final Object adType = jsObj.remove("1");
        final String sType = adType != null ? adType.toString() : null;
        if (TextUtils.isEmpty(sType)) {
            // 102 when the key is absent, 103 when it is present but empty as a string.
            errorCode = adType == null ? 102 : 103;
            return null;
        }
        // Any node of type "6", at any depth, marks the whole response flagged.
        if (!response.flagged && TextUtils.equals(sType, "6")) {
            response.flagged = true;
        }

        final Object integration = jsObj.remove("38");
        // Key 38, when present, must be a Number whose int value is 2; anything else rejects this
        // node with 104.
        if (integration != null && (!(integration instanceof Number) || ((Number) integration).intValue() != 2)) {
            errorCode = 104;
            return null;
        }
        final Object verSdkMax = jsObj.remove("43");
        // Both bounds are compared against 21: the maximum must be at least 21 and the minimum at
        // most 21, and non-numeric values are rejected.
        if (verSdkMax != null && (!(verSdkMax instanceof Number) || ((Number) verSdkMax).intValue() < 21)) {
            errorCode = 105;
            return null;
        }
        final Object verSdkMin = jsObj.remove("44");
        if (verSdkMin != null && (!(verSdkMin instanceof Number) || ((Number) verSdkMin).intValue() > 21)) {
            errorCode = 106;
            return null;
        }
        final AdNode.AdNodeBuilder builder2 = new AdNode.AdNodeBuilder();
        builder2.adType = sType;

        final Object script = jsObj.remove("javaScript");
        if (script instanceof String) {
            builder.append((String) script);
            // A missing semicolon is added so joined scripts stay separate statements: "a()"
            // becomes "a();", and "b();" is kept as it is.
            if (!((String) script).endsWith(";")) {
                builder.append(";");
            }
        }
        // The depth argument is this node's level in the tree; key 68, when numeric, sets the
        // separate depth field.
        builder2.level = depth;

        final Object depthVal = jsObj.remove("68");
        if (depthVal instanceof Number) {
            builder2.depth = ((Number) depthVal).intValue();
        }

        // Iterates over what is left after the removals above; each value goes to exactly one
        // case.
        for (Iterator iterator = jsObj.keys(); iterator.hasNext(); ) {
            final String key = (String) iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            final Object data = jsObj.opt(key);
            if (data == null) {
                continue;
            }
            switch (key) {
                case "debugInfo": {
                    break;
                }
                case "2": {
                    // Expects an array of child objects; each is parsed recursively with the same
                    // script buffer and response.
                    final JSONArray jsArr = (JSONArray) data;
                    final int count = jsArr.length();
                    if (count > 0) {
                        final AdNode[] children = new AdNode[count];
                        int tmpCount = 0;
                        // Children take this node's key-68 depth if it is nonzero, and this node's
                        // level otherwise: level 0 with 68 set to 3 gives children level 3, and
                        // with no 68 gives level 0.
                        int tmpLevel = firstNonZero(builder2.depth, depth);
                        for (int i = 0; i < count; i++) {
                            final AdNode child = parseNode(jsArr.optJSONObject(i), tmpLevel, builder, response);
                            // A child that fails its checks is dropped; the code it set is later
                            // overwritten by this node's 107.
                            if (child != null) {
                                children[tmpCount++] = child;
                            }
                        }
                        // When some children failed, the array is trimmed to the ones kept, so
                        // children holds no nulls: 3 entries with 1 rejected give a 2-element
                        // array.
                        if (tmpCount == count) {
                            builder2.children = children;
                        } else {
                            final AdNode[] newChildren = new AdNode[tmpCount];
                            System.arraycopy(children, 0, newChildren, 0, tmpCount);
                            builder2.children = newChildren;
                        }
                    }
                    break;
                }
                case "21": {
                    final JSONArray jsArr = (JSONArray) data;
                    final int count = jsArr.length();
                    if (count > 0) {
                        // Unlike children, creatives keep one slot per array entry, in order.
                        builder2.creatives = new AdCreative[count];
                        for (int i = 0; i < count; i++) {
                            final AdCreative creative = parseCreative(jsArr.optJSONObject(i));
                            builder2.creatives[i] = creative;

                            // Flag bits gather across every creative of every node in the
                            // response.
                            applyFlags(response, creative);
                        }
                    }
                    break;
                }
                case "61": {
                    final JSONArray jsArr = (JSONArray) data;
                    final int count = jsArr.length();
                    if (count > 0) {
                        builder2.extras = new AdExtras[count];
                        for (int i = 0; i < count; i++) {
                            builder2.extras[i] = parseExtras(jsArr.optJSONObject(i));
                        }
                    }
                    break;
                }
                case "27": {
                    final JSONArray jsArr = (JSONArray) data;
                    final int count = jsArr.length();
                    if (count > 0) {
                        builder2.units = new AdUnit[count];
                        for (int i = 0; i < count; i++) {
                            builder2.units[i] = parseAdUnit(jsArr.optJSONObject(i));
                        }
                    }
                    break;
                }
                default: {
                    // Any other key becomes either a template expression, stored as an attribute,
                    // or a literal, stored as a data field; other results are dropped.
                    final TemplateNode templateNode = TemplateParser.parseNode(data);
                    if (templateNode instanceof TemplateExpression) {
                        builder2.matchedFields.put(key, templateNode);
                    } else if (templateNode instanceof LiteralValue) {
                        builder2.dataFields.put(key, templateNode);
                    }
                    break;
                }
            }
        }
        // Reached only when every check passed, so 107 marks this node as built.
        errorCode = 107;
        return builder2.build();
    }

    /**
     * Sets bit 0x2 for type 8 and bit 0x1 for type 5, and other types add nothing; types 5, 8 and
     * 5 give 3.
     */
    public final void applyFlags(AdResponse2 response, AdCreative ad) {
        if (ad.type == 8) {
            response.flags |= 0x2;
        } else if (ad.type == 5) {
            response.flags |= 0x1;
        }
    }

    /**
     * Reads type from key 62, name from 63 and the fields object from 64; other keys are ignored,
     * and a missing key leaves the builder default in place.
     */
    public final AdExtras parseExtras(JSONObject jsObj) {
        final AdExtras.AdExtrasBuilder builder = new AdExtras.AdExtrasBuilder();
        for (Iterator iterator = jsObj.keys(); iterator.hasNext(); ) {
            final String key = (String) iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            switch (key) {
                case "62": {
                    builder.type = jsObj.optInt(key);
                    break;
                }
                case "63": {
                    builder.name = jsObj.optString(key);
                    break;
                }
                case "64": {
                    parseExtrasFields(jsObj.optJSONObject(key), builder);
                    break;
                }
            }
        }
        return builder.build();
    }

    /**
     * Same pattern with keys 22 to 25; their order in the JSON does not matter, since each key
     * sets its own builder field.
     */
    public final AdCreative parseCreative(JSONObject jsObj) {
        final AdCreative.AdCreativeBuilder builder = new AdCreative.AdCreativeBuilder();
        for (Iterator iterator = jsObj.keys(); iterator.hasNext(); ) {
            final String key = (String) iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            switch (key) {
                case "22": {
                    builder.type = jsObj.optInt(key);
                    break;
                }
                case "23": {
                    builder.name = jsObj.optString(key);
                    break;
                }
                case "25": {
                    parseCreativeFields(jsObj.optJSONObject(key), builder);
                    break;
                }
                case "24": {
                    builder.campaign = jsObj.optString(key);
                    break;
                }
            }
        }
        return builder.build();
    }

    public final void parseCreativeFields(JSONObject jsObj, AdCreative.AdCreativeBuilder builder) {
        // Known keys are removed as they are read, so what remains afterwards is only the other
        // parameters; this changes the object that was passed in.
        if (JsonMerger.isEmpty(jsObj)) {
            return;
        }
        final Object sag = jsObj.remove("sag");
        if (sag instanceof String) {
            builder.sagToken = (String) sag;
        }
        final Object brd = jsObj.remove("brd");
        if (brd instanceof JSONObject) {
            builder.brdData = (JSONObject) brd;
        }
        final Object bsd = jsObj.remove("bsd");
        if (bsd instanceof JSONObject) {
            builder.bsdData = (JSONObject) bsd;
        }
        final Object nl = jsObj.remove("nl");
        // Only an Integer equal to 1 sets newLayout; any other value leaves it false.
        if (nl instanceof Integer) {
            builder.newLayout = ((Integer) nl).intValue() == 1;
        }
        final Object saf = jsObj.remove("saf");
        if (saf instanceof String) {
            builder.safToken = (String) saf;
        }
        final Object bpd = jsObj.remove("bpd");
        if (bpd instanceof String) {
            builder.bpdToken = (String) bpd;
        }
        final Object mc = jsObj.remove("mc");
        // Only an Integer value is taken; any other type leaves mediaCount at 0.
        if (mc instanceof Integer) {
            builder.mediaCount = (Integer) mc;
        }
        // if object is empty, it has no parameters, then we should not proceed.
        if (JsonMerger.isEmpty(jsObj)) {
            return;
        }
        // Each remaining key that parses as an expression moves into extraParams and is removed
        // through the iterator; if none do, the empty map becomes null in AdCreative.
        builder.extraParams = new HashMap();
        final Iterator iterator = jsObj.keys();
        while (iterator.hasNext()) {
            final String name = (String) iterator.next();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            final TemplateNode parsed = TemplateParser.parseExpression(jsObj.opt(name));
            if (parsed != null) {
                builder.extraParams.put(name, parsed);
                iterator.remove();
            }
        }
        // Keys that did not parse are kept together as a JSON string in label; if every key moved,
        // label keeps its empty default.
        if (jsObj.length() > 0) {
            builder.label = jsObj.toString();
        }
    }

    /**
     * Same steps as parseCreativeFields for the three keys they share, but the leftover keys go to
     * campaign instead of label.
     */
    public final void parseExtrasFields(JSONObject jsObj, AdExtras.AdExtrasBuilder builder) {
        if (JsonMerger.isEmpty(jsObj)) {
            return;
        }
        final Object sag = jsObj.remove("sag");
        if (sag instanceof String) {
            builder.sagToken = (String) sag;
        }
        final Object brd = jsObj.remove("brd");
        if (brd instanceof JSONObject) {
            builder.brdData = (JSONObject) brd;
        }
        final Object bsd = jsObj.remove("bsd");
        if (bsd instanceof JSONObject) {
            builder.bsdData = (JSONObject) bsd;
        }
        // if object is empty, it has no parameters, then we should not proceed.
        if (JsonMerger.isEmpty(jsObj)) {
            return;
        }
        builder.extraParams = new HashMap();
        final Iterator iterator = jsObj.keys();
        while (iterator.hasNext()) {
            final String name = (String) iterator.next();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            final TemplateNode parsed = TemplateParser.parseExpression(jsObj.opt(name));
            if (parsed != null) {
                builder.extraParams.put(name, parsed);
                iterator.remove();
            }
        }
        if (jsObj.length() > 0) {
            builder.campaign = jsObj.toString();
        }
    }

    /**
     * Returns a unless it is 0: firstNonZero(0, 4) is 4 and firstNonZero(3, 4) is 3.
     */
    public final int firstNonZero(int a, int b) {
        return a != 0 ? a : b;
    }

    /**
     * Maps keys 28 to 36 and 39 onto the builder; a missing key keeps the builder default, so
     * layoutMode stays 1 and type stays null.
     */
    public final AdUnit parseAdUnit(JSONObject jsObj) {
        final AdUnit.AdUnitBuilder builder = new AdUnit.AdUnitBuilder();
        Iterator iterator = jsObj.keys();
        while (iterator.hasNext()) {
            final String key = (String) iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            switch (key) {
                case "28": {
                    // Falls back to defaultType, which is null, when the key has no value.
                    builder.type = jsObj.optString(key, AdUnit.defaultType);
                    break;
                }
                case "29": {
                    builder.id = jsObj.optInt(key);
                    break;
                }
                case "30": {
                    builder.urls = jsObj.optJSONArray(key);
                    break;
                }
                case "31": {
                    builder.cellWidth = jsObj.optInt(key);
                    break;
                }
                case "32": {
                    builder.cellGap = jsObj.optInt(key);
                    break;
                }
                case "39": {
                    builder.cellHeight = jsObj.optInt(key);
                    break;
                }
                case "33": {
                    builder.rowCount = jsObj.optInt(key);
                    break;
                }
                case "34": {
                    // The fallback of 1 matches the builder default, so a value that cannot be
                    // read as an int still gives layout mode 1.
                    builder.layoutMode = jsObj.optInt(key, 1);
                    break;
                }
                case "35": {
                    builder.adCount = jsObj.optInt(key);
                    break;
                }
                case "36": {
                    builder.fallbackUrls = jsObj.optJSONArray(key);
                    break;
                }
            }
        }
        return builder.build();
    }
}
