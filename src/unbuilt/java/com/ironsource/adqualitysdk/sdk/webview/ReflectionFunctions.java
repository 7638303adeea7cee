/*
 * Field lookup for script calls, routed through the field registry held by ReflectionRegistry or
 * through FieldFinder's static helpers. The first argument is a Class or an object, and the second
 * is a Class, ArgumentType criteria, a boolean or a type name, depending on the method.
 * getFieldFilter hands scripts a FieldFinder criteria builder for the filter arguments the other
 * methods take.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReflectionFunctions extends JsBridgeBase {
    /**
     * Returns whatever the registry's findFirst picks as the first field of clazz matching the
     * criteria.
     */
    public static Field getFieldFromClass(List<Object> args) {
        Class clazz = JsBridgeBase.getArgumentOf(args, 0, Class.class);
        ArgumentType argumentType = JsBridgeBase.getArgumentOf(args, 1, ArgumentType.class);
            return ReflectionRegistry.getInstance()
                    .getFieldRegistry()
                    .findFirst(clazz, argumentType);
    }

    /**
     * Returns FieldFinder's criteria builder for the ArgumentType filters that getFieldFromClass,
     * findField and getFields accept.
     */
    public static ArgumentType.CriteriaBuilder getFieldFilter() {
        ReflectionRegistry.getInstance()
                .getFieldRegistry();
        return FieldFinder.newBuilder();
    }

    /**
     * A Class followed by a Class searches for a field by type, and a Class followed by anything
     * else treats the second argument as ArgumentType criteria. An object searches its runtime
     * class for a field of the given Class.
     */
    public static Field findField(List<Object> args) {
        Field field = null;
        if (args.get(0) instanceof Class) {
            Class classArg = JsBridgeBase.getArgumentOf(args, 0, Class.class);
            if (args.get(1) instanceof Class){
                Class search = JsBridgeBase.getArgumentOf(args, 1, Class.class);
                field = ReflectionRegistry.getInstance()
                        .getFieldRegistry()
                        .findField(classArg, search);
            }else {
                ArgumentType objArgType = JsBridgeBase.getArgumentOf(args, 1, ArgumentType.class);
                field = ReflectionRegistry.getInstance()
                        .getFieldRegistry()
                        .findFirst(classArg, objArgType);
            }
        }else {
            // Only a Class is accepted as the second argument here, and any other non-null value
            // makes getArgumentOf throw ClassCastException.
            Object obj = JsBridgeBase.getArgumentOf(args, 0, Object.class);
            Class type = JsBridgeBase.getArgumentOf(args, 1, Class.class);
             field = ReflectionRegistry.getInstance()
                    .getFieldRegistry()
                    .findField(obj.getClass(), type);
        }

      return  field;
    }

    /**
     * For a Class, criteria in the second argument are required, and a one-argument call returns
     * the empty list. For an object, the optional boolean defaults to false and is passed to
     * FieldFinder.getAllFields with -1 and null.
     */
    public static List<Field> getFields(List<Object> args) {
        List<Field> filteredFields = new ArrayList<Field>();
        boolean useFilter = false;

        if (args.get(0) instanceof Class) {
          if (args.size() >1){
              Class clazz = JsBridgeBase.getArgumentOf(args, 0, Class.class);
              ArgumentType argumentType = JsBridgeBase.getArgumentOf(args, 1, ArgumentType.class);
              filteredFields =  ReflectionRegistry.getInstance()
                        .getFieldRegistry()
                        .findAll(clazz, argumentType);

          }

        }else {

            Object object = JsBridgeBase.getArgumentOf(args, 0, Object.class);
          if (args.size() > 1){
              useFilter =  JsBridgeBase.getArgumentOf(args, 1, Boolean.class);
          }
            ReflectionRegistry.getInstance()
                    .getFieldRegistry();
            Field[] allFields = FieldFinder.getAllFields(object.getClass(), useFilter, -1, null);
            // A null array from FieldFinder is treated as no fields and leaves the empty list in
            // place.
            if (allFields != null) {
                filteredFields = Arrays.asList(allFields);
            }
        }



        return filteredFields;
    }

    /**
     * Asks the registry's findFieldByTypeName for a field of clazz whose type matches the given
     * name string.
     */
    public static Field getFieldByName(List<Object> args) {
        Field field = null;
        Class clazz = JsBridgeBase.getArgumentOf(args, 0, Class.class);
        String filedType = JsBridgeBase.getArgumentOf(args, 1, String.class);
            field = ReflectionRegistry.getInstance()
                    .getFieldRegistry()
                    .findFieldByTypeName(clazz, filedType);

       return field;
    }
}
