/*
 * Script-callable JSON helpers that read, copy, merge and store JSON objects through the bridge
 * context and JsonUtils, each reading its positional arguments through getArgumentOf.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

import org.json.JSONObject;

public final class JsonFunctions extends JsBridgeBase {
    public static JSONObject getRawJson(BridgeContext context) {
        return context.getJsonData();
    }

    public static JSONObject convertJson(List<Object> args) {
        JSONObject sourceJson = JsBridgeBase.getArgumentOf(args, 0, JSONObject.class);
        // The flag defaults to true when only the source is given, so [json] copies with true and
        // [json, false] copies with false.
        boolean isClone = true;
        if (args.size() > 1){
            isClone = JsBridgeBase.getArgumentOf(args, 1, Boolean.class);

        }

        return JsonUtils.copyAndStrip(sourceJson, isClone);
    }


    /**
     * Passes target, source and an optional third flag, which defaults to true, to
     * JsonUtils.merge. It returns null, so the script gets no value back.
     */
    public static Object mergeJson(List<Object> args) {
        JSONObject targetJson = JsBridgeBase.getArgumentOf(args, 0, JSONObject.class);
        JSONObject sourceJson = JsBridgeBase.getArgumentOf(args, 1, JSONObject.class);
           boolean isClone = true;
          if (args.size() > 2){
              isClone = JsBridgeBase.getArgumentOf(args, 2, Boolean.class);
          }

            JsonUtils.merge(targetJson, sourceJson, isClone);

        return null;
    }

    /**
     * Replaces the context's JSON data with the first argument and returns nothing to the script.
     */
    public static Object setJson(BridgeContext context, List<Object> args) {
        JSONObject json = JsBridgeBase.getArgumentOf(args, 0, JSONObject.class);

            context.setJsonData(json);

        return null;
    }
}
