/*
 * Models a chain of class descriptions, each backed by a ProviderConfig and an optional parent,
 * and resolves lookups by walking from this node up through its parents. Tag lookups return the
 * nearest Dispatcher or ProfileConfig. The list methods collect this node's tags or units first,
 * then those of every ancestor. The static helpers find reflected methods in a Class: a fresh
 * MethodFilter is loaded from a MethodSpec, and candidates are gathered from the class's own
 * declared methods, or, when the spec is marked complete, from declared and public methods of the
 * class and its superclasses. Each candidate is then tested in gathering order.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ClassMembers {
    private ProviderConfig classData;
    private ClassMembers parent;

    /**
     * Leaves classData null, and every lookup below dereferences it, so lookups need an instance
     * built with the two-argument constructor.
     */
    public ClassMembers() {
    }

    public ClassMembers(ProviderConfig providerConfig, ClassMembers parent) {
        this.classData = providerConfig;
        this.parent = parent;
    }

    public final String getName() {
        return classData.getName();
    }

    public final ClassMembers getParent() {
        return parent;
    }

    /**
     * Returns the entry from the nearest node that has one, so a child's entry shadows its
     * parent's, and returns null when no node in the chain has the tag. Example: if only the
     * grandparent maps the tag, two parent hops happen before it is returned.
     */
    public final Dispatcher findField(String tag) {
        ClassMembers classMembers = this;
        Dispatcher unit;
        do {
            unit = classMembers.classData.getEntries().get(tag);
            if (unit != null) {
                return unit;
            }
            classMembers = classMembers.parent;
        } while (classMembers != null);
        return unit;
    }

    /**
     * Same nearest-first walk as findField, but over getInfos, again ending in null when no node
     * has the name.
     */
    public final ProfileConfig findMethodEntry(String methodName) {
        ClassMembers classMembers = this;
        ProfileConfig methodInfo;
        do {
            methodInfo = classMembers.classData.getInfos().get(methodName);
            if (methodInfo != null) {
                return methodInfo;
            }
            classMembers = classMembers.parent;
        } while (classMembers != null);
        return methodInfo;
    }

    /**
     * Own tags come first, then the parent's complete list gathered recursively, so nearer names
     * precede ancestors' names and repeats across levels are all kept.
     */
    public final List<String> getFieldNames() {
        List<String> tags = new ArrayList<>(this.classData.getTags());
        ClassMembers classMembers = this.parent;
        if (classMembers != null) {
            tags.addAll(classMembers.getFieldNames());
        }
        return tags;
    }

    /**
     * Same ordering as getFieldNames: this node's units, then every ancestor's, with no removal of
     * repeats.
     */
    public final List<AdUnit> getFields() {
        List<AdUnit> units = new ArrayList<>(this.classData.getUnits());
        ClassMembers classMembers = this.parent;
        if (classMembers != null) {
            units.addAll(classMembers.getFields());
        }
        return units;
    }

    /**
     * With maxMatches n, the first n passing methods are skipped, so this returns the (n+1)th
     * match in gathering order, or null when there are not that many.
     */
    public static Method findMethod(Class<?> clazz, MethodSpec methodSpec) {
        List<Method> methods = new ArrayList<>();
        addMatchingMethods(clazz, methodSpec, methods);
        if (!methods.isEmpty()) {
            return methods.get(0);
        }
        return null;
    }

    public static List<Method> findMethods(Class<?> clazz, MethodSpec methodSpec) {
        List<Method> methods = new ArrayList<>();
        addMatchingMethods(clazz, methodSpec, methods);
        return methods;
    }

    /**
     * A new filter per search means the skip counter never carries over from one search to the
     * next.
     */
    private static void addMatchingMethods(Class<?> clazz, MethodSpec methodSpec, List<Method> methods) {
        MethodFilter methodFilter = new MethodFilter();
        methodFilter.init(methodSpec);
        addMethodsMatching(clazz, methodFilter, methods);
    }

    private static void addMethodsMatching(Class<?> cls, MethodFilter methodFilter, List<Method> list) {
        List<Method> methodsUpTo;
        ParseState parseState = methodFilter.getCriteria();
        // Without criteria, or when the spec is not complete, only the class's own declared
        // methods are scanned; the else branch always passes true for z.
        if (parseState == null || !parseState.isComplete()) {
            methodsUpTo = Arrays.asList(cls.getDeclaredMethods());
        } else {
            methodsUpTo = getMethodsUpTo(cls, parseState.isComplete(), parseState.getLimit());
        }
        for (Method method : methodsUpTo) {
            if (methodFilter.matches(method)) {
                list.add(method);
            }
        }
    }

    /**
     * Merges declared and public methods of cls, then, when z is set, of each superclass in turn.
     * The walk stops after i superclasses; because i2 starts at 0 and is compared with !=, a
     * negative i such as the default -1 is never reached, so the walk goes to the top of the
     * hierarchy. Example: i = 1 adds only the direct superclass.
     */
    private static List<Method> getMethodsUpTo(Class<?> cls, boolean z, int i) {
        Method[] methodArr = new Method[0];
        // A null class yields an empty list rather than an exception.
        if (cls == null) {
            return Arrays.asList(methodArr);
        }
        Method[] merge = ReflectUtils.merge(cls.getDeclaredMethods(), cls.getMethods());
        if (!z) {
            return Arrays.asList(merge);
        }
        Class<?> superclass = cls.getSuperclass();
        int i2 = 0;
        while (superclass != null && i2 != i) {
            merge = ReflectUtils.merge(ReflectUtils.merge(merge, superclass.getDeclaredMethods()), superclass.getMethods());
            superclass = superclass.getSuperclass();
            i2++;
        }
        return Arrays.asList(merge);
    }

    /**
     * Holds one spec plus a countdown of passing methods still to be skipped.
     */
    public static final class MethodFilter {
        private MethodSpec criteria;
        private int remaining;

        private MethodFilter() {
        }

        public final MethodSpec getCriteria() {
            return this.criteria;
        }

        public final void init(MethodSpec methodSpec) {
            this.criteria = methodSpec;
            this.remaining = methodSpec.getMaxMatches();
        }

        public final boolean matches(Method method) {
            MethodSpec methodSpec = this.criteria;
            // The method's modifiers must contain every bit of start and none of end. Example:
            // with start = 9 (public | static), a public instance method fails the first test.
            if (methodSpec == null || (method.getModifiers() & methodSpec.getStart()) != this.criteria.getStart() || (method.getModifiers() & this.criteria.getEnd()) != 0) {
                return false;
            }
            if (this.criteria.getExcludedReturnTypes().contains(method.getReturnType())) {
                return false;
            }
            Class<?>[] parameterTypes = method.getParameterTypes();
            // A paramCount of -1 accepts any arity.
            if (this.criteria.getParamCount() != -1 && this.criteria.getParamCount() != parameterTypes.length) {
                return false;
            }
            // Parameter types must be equal position by position; a subclass argument type does
            // not match.
            List<Class> parameterTypes2 = this.criteria.getParameterTypes();
            if (parameterTypes2 != null) {
                if (parameterTypes2.size() != parameterTypes.length) {
                    return false;
                }
                for (int i = 0; i < parameterTypes2.size(); i++) {
                    if (!parameterTypes2.get(i).equals(parameterTypes[i])) {
                        return false;
                    }
                }
            }
            if (this.criteria.getReturnType() != null) {
                // Exact mode compares return types by equality; otherwise any return type
                // assignable to the requested one, such as a subclass, passes.
                if (this.criteria.isExactReturn()) {
                    if (!method.getReturnType().equals(this.criteria.getReturnType())) {
                        return false;
                    }
                } else if (!this.criteria.getReturnType().isAssignableFrom(method.getReturnType())) {
                    return false;
                }
            }
            // Only methods that pass every test above reach this point, so only they consume the
            // counter.
            int i2 = this.remaining;
            if (i2 == 0) {
                return true;
            }
            // Skips matches until the counter runs out.
            this.remaining = i2 - 1;
            return false;
        }
    }
}
