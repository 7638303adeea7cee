/*
 * Method lookup for script calls. The first argument is either a Class or an object whose runtime
 * class is searched, and the second is a MethodSpec that ClassMembers matches against.
 * createMethodBuilder lets a script build that spec before calling either lookup.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.lang.reflect.Method;
import java.util.List;

public final class MethodFunctions extends JsBridgeBase {
    /**
     * A Class argument is searched directly and anything else through getClass(). Passing
     * String.class and passing "abc" both search String.
     */
    public static List<Method> getMethods(List<Object> args) {
        List<Method> methods;
        MethodSpec spec = JsBridgeBase.getArgumentOf(args, 1, MethodSpec.class);

        if (args.get(0) instanceof Class){
            Class clazz = JsBridgeBase.getArgumentOf(args, 0, Class.class);
            methods  = ClassMembers.findMethods(clazz, spec);
        }else {
            Object object = JsBridgeBase.getArgumentOf(args, 0, Object.class);
            methods  = ClassMembers.findMethods(object.getClass(), spec);
        }
        return methods;
    }

    /**
     * Uses the same dispatch on the first argument as getMethods, but asks ClassMembers for a
     * single match instead of a list.
     */
    public static Method getMethod(List<Object> args) {
        Method method = null;
        MethodSpec spec = JsBridgeBase.getArgumentOf(args, 1, MethodSpec.class);
        if(args.get(0) instanceof Class){
            Class clazz = JsBridgeBase.getArgumentOf(args, 0, Class.class);
            method = ClassMembers.findMethod(clazz, spec);

        }else {
            Object object = JsBridgeBase.getArgumentOf(args, 0, Object.class);
            method = ClassMembers.findMethod(object.getClass(), spec);
        }

        return method;
    }
    public static MethodSpec.Builder createMethodBuilder(){

        return new MethodSpec.Builder();
    }
}
