/*
 * Exposes reflection helpers that each take a positional argument list. Static methods read the
 * arguments with getArgumentOf and hand a class, instance and ArgumentType to ReflectionInvoker,
 * or a key and name to the callback registry from ReflectionRegistry. The instance methods build a
 * matcher from a CommandBuilder whose target tests each FieldValue, then ask the registry for the
 * first or every match under a value; the value-returning variants unwrap the matched fields.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class JsBridgeApi extends JsBridgeBase {
   /**
    * Expects a List at index 0 and an Integer invoke type at index 1.
    */
   public static CommandBuilder.Invoker buildDescriptor(List<Object> args) {
      List aClass = getArgumentOf(args, 0, List.class);
      int invokeType = getArgumentOf(args, 1, Integer.class).intValue();
      return new CommandBuilder.Invoker(aClass, invokeType);
   }

   /**
    * Chooses what to read from the argument count: two is [Class or object, ArgumentType]; three
    * is [Class, ArgumentType, default], [Class, instance, ArgumentType] or [object, ArgumentType,
    * default]; four is [Class, instance, ArgumentType, default]. Any other size passes nulls for
    * everything. For example [String.class, t] calls invokeValue(String.class, null, t, null).
    */
   public static Object invokeForValue(List<Object> args) {
      int size = args.size();
      Object instance = null;
      Class type = null;
      Object receiver = null;
      ArgumentType argType = null;
      Object defaultValue = null;
      if (size != 2) {
         if (size != 3) {
            if (size != 4) {
               argType = null;
            } else {
               type = getArgumentOf(args, 0, Class.class);
               instance = getArgumentOf(args, 1, Object.class);
               argType = getArgumentOf(args, 2, ArgumentType.class);
               defaultValue = getArgumentOf(args, 3, Object.class);
            }
         } else if (args.get(0) instanceof Class) {
            type = getArgumentOf(args, 0, Class.class);
            if (args.get(1) instanceof ArgumentType) {
               argType = getArgumentOf(args, 1, ArgumentType.class);
               defaultValue = getArgumentOf(args, 2, Object.class);
            } else {
               instance = getArgumentOf(args, 1, Object.class);
               argType = getArgumentOf(args, 2, ArgumentType.class);
            }
         } else {
            instance = getArgumentOf(args, 0, Object.class);
            type = instance.getClass();
            argType = getArgumentOf(args, 1, ArgumentType.class);
            defaultValue = getArgumentOf(args, 2, Object.class);
         }
      } else {
         if (args.get(0) instanceof Class) {
            type = getArgumentOf(args, 0, Class.class);
         } else {
            // A null object here leaves both type and instance null.
            receiver = getArgumentOf(args, 0, Object.class);
            if (receiver != null) {
               type = receiver.getClass();
            }

            instance = receiver;
         }

         argType = getArgumentOf(args, 1, ArgumentType.class);
      }

      ReflectionRegistry.getInstance().getCallbackRegistry();
      return ReflectionInvoker.invokeValue(type, instance, argType, defaultValue);
   }

   /**
    * Mirrors invokeForValue without a default value: two or three arguments are read, and any
    * other size passes null type, instance and ArgumentType to invokeList. In the [Class,
    * ArgumentType, x] and [object, ArgumentType, x] forms the third element is not read.
    */
   public static List<Object> invokeForList(List<Object> args) {
      int size = args.size();
      ArgumentType argType = null;
      Object instance = null;
      Class type = null;
      if (size != 2) {
         if (size != 3) {
            instance = null;
         } else if (args.get(0) instanceof Class) {
            type = getArgumentOf(args, 0, Class.class);
            if (args.get(1) instanceof ArgumentType) {
               argType = getArgumentOf(args, 1, ArgumentType.class);
            } else {
               instance = getArgumentOf(args, 1, Object.class);
               argType = getArgumentOf(args, 2, ArgumentType.class);
            }
         } else {
            instance = getArgumentOf(args, 0, Object.class);
            type = instance.getClass();
            argType = getArgumentOf(args, 1, ArgumentType.class);
         }
      } else {
         if (args.get(0) instanceof Class) {
            type = getArgumentOf(args, 0, Class.class);
         } else {
            instance = getArgumentOf(args, 0, Object.class);
            if (instance != null) {
               type = instance.getClass();
            }
         }

         argType = getArgumentOf(args, 1, ArgumentType.class);
      }

      ReflectionRegistry.getInstance().getCallbackRegistry();
      return ReflectionInvoker.invokeList(type, instance, argType);
   }

   /**
    * Index 0 is the value to search under, index 1 the CommandBuilder and index 2 an extra list
    * handed to the target's matches call; a null builder returns null without touching the
    * registry.
    */
   public final <T> FieldValue<T> findFirst(final Context3 ctx3, final Context2 ctx2, List<Object> args) {
      final Object value = getArgumentOf(args, 0, Object.class);
      final CommandBuilder builder = getArgumentOf(args, 1, CommandBuilder.class);
      final List<Object> list = getListArgument(args, 2);
      if (builder != null) {
         // The Request2 closes over both contexts and the extra list so the registry can test each
         // FieldValue through builder.getTarget().matches.
         JsValueList matcher = builder.build(new Request2() {
            @Override
            public final boolean accept(FieldValue field) {
               return builder.getTarget().matches(field, ctx3, ctx2, list);
            }
         });
         return ReflectionRegistry.getInstance().getCallbackRegistry().findFirst(value, matcher);
      } else {
         return null;
      }
   }

   /**
    * Same arguments and matcher as findFirst, but the registry returns all matching fields; a null
    * builder returns null.
    */
   public final List<FieldValue> fetchMatches(final Context3 ctx3, final Context2 ctx2, List<Object> args) {
      final Object value = getArgumentOf(args, 0, Object.class);
      final CommandBuilder builder = getArgumentOf(args, 1, CommandBuilder.class);
      final List<Object> list = getListArgument(args, 2);
      if (builder != null) {
         JsValueList matcher = builder.build(new Request2() {
            @Override
            public final boolean accept(FieldValue field) {
               return builder.getTarget().matches(field, ctx3, ctx2, list);
            }
         });
         return ReflectionRegistry.getInstance().getCallbackRegistry().findAll(value, matcher);
      } else {
         return null;
      }
   }

   public final Object fetchFirstValue(Context3 ctx3, Context2 ctx2, List<Object> args) {
      FieldValue matchedField = findFirst(ctx3, ctx2, args);
      // No match gives null, the same result as a matched field whose value is null.
      return matchedField != null ? matchedField.getValue() : null;
   }

   /**
    * Unwraps each match to its value, skipping null entries, so the returned list can be shorter
    * than the match list.
    */
   public final List<Object> fetchValues(Context3 ctx3, Context2 ctx2, List<Object> args) {
      List matches = this.fetchMatches(ctx3, ctx2, args);
      ArrayList<Object> matchedFields = new ArrayList<>();
      Iterator iterator = matches.iterator();

      while(iterator.hasNext()) {
         FieldValue field = (FieldValue)iterator.next();
         if (field != null) {
            matchedFields.add(field.getValue());
         }
      }

      return matchedFields;
   }

   public static String getStringProperty(List<Object> args) {
      String value;
      // The first argument's kind chooses the lookup: a Class reads a static string by the String
      // name at index 1; an object reads by a List (wrapped into a JSONArray), by a JSONArray, or
      // by a String name.
      if (args.get(0) instanceof Class) {
         Class key = getArgumentOf(args, 0, Class.class);
         value = getArgumentOf(args, 1, String.class);
         return ReflectionRegistry.getInstance().getCallbackRegistry().getStaticString(key, value);
      } else {
         Object key1 = getArgumentOf(args, 0, Object.class);
         if (args.get(1) instanceof List) {
            JSONArray param = new JSONArray(getArgumentOf(args, 1, List.class));
            return ReflectionRegistry.getInstance().getCallbackRegistry().getStringFromArray(key1, param);
         } else if (args.get(1) instanceof JSONArray) {
            JSONArray param = getArgumentOf(args, 1, JSONArray.class);
            return ReflectionRegistry.getInstance().getCallbackRegistry().getStringFromArray(key1, param);
         } else {
            value = getArgumentOf(args, 1, String.class);
            return ReflectionRegistry.getInstance().getCallbackRegistry().getString(key1, value);
         }
      }
   }

   /**
    * Expects a target object, an argument List and integer flags at indexes 0 to 2, passed
    * unchanged to ReflectionInvoker.invokeString.
    */
   public static String invokeForString(List<Object> args) {
      Object targetObject = getArgumentOf(args, 0, Object.class);
      List arguments = getArgumentOf(args, 1, List.class);
      int flags = getArgumentOf(args, 2, Integer.class).intValue();
      ReflectionRegistry.getInstance().getCallbackRegistry();
      return ReflectionInvoker.invokeString(targetObject, arguments, flags);
   }

}
