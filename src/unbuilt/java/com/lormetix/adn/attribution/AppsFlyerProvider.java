/*
 * Reads the AppsFlyer UID by reflection on the AppsFlyerLib singleton. It tries the no-argument
 * getAppsFlyerUID first and then the Context overload. Failures become numeric codes in the second
 * slot of the returned pair. createResult tags a resolved value with provider ID 1.
 */
package com.lormetix.adn.attribution;

import android.content.Context;
import android.util.Pair;

import com.lormetix.adn.managers.localt.MMPProvider;

import java.lang.reflect.Method;

/**
 * Provider for Appsflyer
 */
@SuppressWarnings({"unchecked", "ConstantConditions"})
public class AppsFlyerProvider extends MMPProvider {

    @Override
    public int priority() {
        return 1;
    }

    @Override
    public String providerName() {
        return "AppsFlyerProvider";
    }

    @Override
    public Pair<String, Integer> resolve() {
        try{
            // Get AppsFlyerLib.getInstance() - singleton
            Class<?> afClass = Class.forName("com.appsflyer.AppsFlyerLib");
            Method getInstanceMethod = afClass.getMethod("getInstance");
            Object appsflyerInstance = getInstanceMethod.invoke(null);

            if (appsflyerInstance == null){
                // A null singleton yields two nulls, the same as an unexpected exception.
                return new Pair<>(null, null);
            }

            // Try getAppsFlyerUID() without args first
            try{
                Method getAppsFlyerUIDMethod = afClass.getMethod("getAppsFlyerUID");
                String uid = (String) getAppsFlyerUIDMethod.invoke(appsflyerInstance);
                return new Pair<>(uid, null);
            }
            catch(NoSuchMethodException e){
                // Fallback to getAppsFlyerUID(context)
                try{
                    Method getAppsFlyerUIDContextMethod = afClass.getMethod("getAppsFlyerUID", Context.class);
                    // Casting null to Object passes it as one null Context argument rather than as
                    // a null argument array.
                    String uid = (String) getAppsFlyerUIDContextMethod.invoke(appsflyerInstance, (Object) null);
                    return new Pair<>(uid, null);
                }
                catch(NoSuchMethodException e2){
                    // Neither overload found gives code 2, the same code as a missing getInstance
                    // below.
                    return new Pair<>(null, 2);
                }
            }
        }
        catch(ClassNotFoundException e){
            // A missing AppsFlyerLib class gives code 1, matching the Adjust reflective path.
            return new Pair<>(null, 1);
        }
        catch(NoSuchMethodException e){
            return new Pair<>(null, 2);
        }
        catch(Exception e){
            // Any other failure, such as an invocation error or a non-String return, gives a pair
            // of two nulls.
            return new Pair<>(null, null);
        }
    }

    /**
     * Creates the result for a resolved AppsFlyer UID.
     */
    @Override
    public UniqueInfo createResult(String value) {
        return new UniqueInfo(1, value);
    }
}
