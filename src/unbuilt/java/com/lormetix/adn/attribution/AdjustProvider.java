/*
 * Reads the Adjust ADID through reflection and reports it as a pair of either the ID with a null
 * code, or null with a numeric code. resolve first calls awaitAdid, which registers a proxy
 * listener with Adjust and blocks on a latch for up to timeoutMs. It then maps the returned status
 * to a pair. Only when the listener API cannot be found does it fall back to the synchronous
 * getAdidReflective lookup. createResult tags a resolved value with provider ID 2.
 */
package com.lormetix.adn.attribution;

import android.util.Pair;

import com.lormetix.adn.managers.localt.MMPProvider;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Provider for Adjust using ADID
 */
@SuppressWarnings("unchecked")
public class AdjustProvider extends MMPProvider {

    // Simple enum for callback result status
    public enum AdidStatus {
        /**
         * NOT_AVAILABLE means the Adjust class, the listener interface or getAdid(listener) was
         * not found; ERROR covers every other exception raised inside awaitAdid.
         */
        SUCCESS, TIMEOUT, ERROR, NOT_AVAILABLE;

        public static AdidStatus[] all(){
            return new AdidStatus[]{SUCCESS,TIMEOUT,ERROR,NOT_AVAILABLE};
        }

    }

    // Simple data holder for async result
    public static class AdidResult {
        public final AdidStatus status;
        public final String adid;

        public AdidResult(AdidStatus status, String adid) {
            this.status = status;
            this.adid = adid;
        }
    }

    @Override
    public int priority() {
        return 2;
    }

    @Override
    public String providerName() {
        return "AdjustProvider";
    }

    @Override
    public Pair<String, Integer> resolve() {
        // Use CountDownLatch to wait for async ADID retrieval
        AdidResult result = awaitAdid();

        // Only NOT_AVAILABLE reaches the reflective fallback, so a timed-out or failed callback is
        // never retried synchronously.
        switch (result.status) {
            case SUCCESS:
                // SUCCESS only means the callback fired, so adid here can still be null if Adjust
                // passed null.
                return new Pair<>(result.adid, null);
            case TIMEOUT:
                return new Pair<>(null, 4);
            case ERROR:
                // Code 2 is also what getAdidReflective returns for a missing no-arg getAdid, so
                // callers cannot tell these two cases apart.
                return new Pair<>(null, 2);
            case NOT_AVAILABLE:
            default:
                // Fallback: synchronous reflective lookup
                return getAdidReflective();
        }
    }

    /**
     * Reflection fallback: getAdid() if it exists
     */
    public final Pair<String, Integer> getAdidReflective() {
        // A missing class gives code 1 and a missing no-arg getAdid gives code 2. Any other
        // failure, such as an invocation error or a non-String return, gives a pair of two nulls.
        try {
            Class<?> adjustClass = Class.forName("com.adjust.sdk.Adjust");
            java.lang.reflect.Method getAdidMethod = adjustClass.getMethod("getAdid");
            String adid = (String) getAdidMethod.invoke(null);
            return new Pair<>(adid, null);
        }
        catch(ClassNotFoundException e){
            return new Pair<>(null, 1);
        }
        catch(NoSuchMethodException e){
            return new Pair<>(null, 2);
        }
        catch (Exception e) {
            return new Pair<>(null, null);
        }
    }

    /**
     * Await ADID using CountDownLatch and dynamic proxy
     */
    public final AdidResult awaitAdid() {
        try {
            Class<?> adjustClass = Class.forName("com.adjust.sdk.Adjust");
            Class<?> listenerClass = Class.forName("com.adjust.sdk.OnAdidReadListener");

            // A count of 1 means the first onAdidRead call releases the waiting thread; any later
            // call only overwrites adidRef.
            CountDownLatch latch = new CountDownLatch(1);
            // Writing the ID before countDown, and reading it after await returns, lets the
            // waiting thread see the value stored by the callback thread.
            final AtomicReference<String> adidRef = new AtomicReference<>();

            // Create dynamic proxy for OnAdidReadListener
            Object listener = java.lang.reflect.Proxy.newProxyInstance(
                listenerClass.getClassLoader(),
                new Class[]{listenerClass},
                (proxy, method, args) -> {
                    // Only an onAdidRead call carrying at least one argument stores a value and
                    // opens the latch.
                    if ("onAdidRead".equals(method.getName()) && args != null && args.length > 0) {
                        adidRef.set((String) args[0]);
                        latch.countDown();
                    }
                    return null;
                }
            );

            // Invoke Adjust.getAdid(listener)
            java.lang.reflect.Method getAdidWithListener = adjustClass.getMethod("getAdid", listenerClass);
            // If Adjust invokes the callback during this call, the latch is already open and the
            // await below returns at once.
            getAdidWithListener.invoke(null, listener);

            // Wait for callback with timeout
            boolean completed = latch.await(timeoutMs, TimeUnit.MILLISECONDS);

            if (!completed) {
                return new AdidResult(AdidStatus.TIMEOUT, null);
            }

            String adid = adidRef.get();
            return new AdidResult(AdidStatus.SUCCESS, adid);

        }
        catch(ClassNotFoundException | NoSuchMethodException e){
            // A missing class or method maps to NOT_AVAILABLE, which is what sends resolve to its
            // synchronous fallback.
            return new AdidResult(AdidStatus.NOT_AVAILABLE, null);
        }
        catch (Exception e) {
            return new AdidResult(AdidStatus.ERROR, null);
        }
    }

    @Override
    public UniqueInfo createResult(String value) {
        return new UniqueInfo(2, value);
    }
}
