package com.lorrafen.core;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Collects key/value parameters and sends them as a single JSON string to the registered handler.
 */
public class CoreUnityMessage
{
    private Map<String, Object> params;
    private String methodName;

    public CoreUnityMessage(String name)
    {
        methodName = name;
        params = new HashMap<String, Object>();
    }

    public JSONObject asJsonObject(String sJSON) {
        JSONObject jsonParams;
        try {
            // Malformed or null input yields an empty object instead of an exception.
            jsonParams = new JSONObject(sJSON);
        }
        catch(Exception ignore) {
            jsonParams = new JSONObject();
        }
        return jsonParams;
    }

    /**
     * Putting an existing key replaces its value; the method returns this so calls can be chained.
     */
    public CoreUnityMessage put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public CoreUnityMessage put(Map<? extends String,?> map) {
        params.putAll(map);
        return this;
    }

    public void send() {
        // Parameters are serialized only at send time, so later put calls do not affect a message
        // already sent.
        JSONObject jsonParams = new JSONObject(params);
        String sJSON = jsonParams.toString();

        SendMessageToUnity(methodName, sJSON);
    }




    private static CoreJavaMessageHandler _MessageHandler;
    /**
     * Bound to the looper of the thread that first registers a handler; that thread must have a
     * looper, or the Handler constructor throws.
     */
    private static Handler unityMainThreadHandler;

    /**
     * Registers the handler that receives sent messages.
     * Creates the posting handler on the calling thread on first registration.
     * @param handler receiver of the messages
     */
    public static void RegisterMessageHandler(CoreJavaMessageHandler handler){
        _MessageHandler = handler;
        if (unityMainThreadHandler == null)
            unityMainThreadHandler = new Handler();
    }

    /**
     * Posts a message to the registered handler on the Unity thread
     * @param sMethodName Unity method to receive message
     * @param params JSON with auxiliary info
     */
    public static void SendMessageToUnity(final String sMethodName, final String params){
        runOnUnityThread(new Runnable() {
            @Override
            public void run() {
                // The handler is looked up again when the task runs, so a handler replaced in
                // between receives the message, and a null handler silently drops it.
                if (getMessageHandler() != null)
                    getMessageHandler().onMessage(sMethodName, params);
            }
        });
    }

    public static CoreJavaMessageHandler getMessageHandler(){
        return _MessageHandler;
    }

    private static void runOnUnityThread(Runnable action)
    {
        // Messages sent before any handler is registered are silently dropped.
        if (unityMainThreadHandler == null || action == null)
            return;
        unityMainThreadHandler.post(action);
    }



}
