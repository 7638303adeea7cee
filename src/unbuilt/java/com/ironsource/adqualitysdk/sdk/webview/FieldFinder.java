/*
 * Finds fields of a class by reflection that match criteria held in an ArgumentType or a custom
 * predicate. Each lookup hands its criteria to the inner FieldFilter, which checks modifiers,
 * excluded types and type, then skips a configured number of hits. Matching fields are made
 * accessible and collected. getFieldsFor chooses between one class's declared fields and the
 * merged hierarchy from getAllFields. One result list, one ArgumentType and one FieldFilter are
 * reused across calls under class-level locks.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldFinder {
    private List<Field> fields;
    private ArgumentType filter;
    private FieldFilter matcher;

    public static ArgumentType.CriteriaBuilder newBuilder() {
        return new ArgumentType.CriteriaBuilder();
    }

    /**
     * Without superclass inclusion only this class is scanned, falling back to getFields, which
     * also lists inherited public fields, if getDeclaredFields throws an Error.
     */
    private static Field[] getFieldsFor(Class clazz, ArgumentType argumentType) {
        if (argumentType == null || !argumentType.isIncludingSuperclasses())
            try {
                return clazz.getDeclaredFields();
            } catch (Error e) {
                return clazz.getFields();
            }
        return getAllFields(
                clazz,
                argumentType.isIncludingSuperclasses(),
                argumentType.getSuperclassDepth(),
                null
        );
    }

    /**
     * Reuses the one shared ArgumentType instance, setting its type before each search while
     * holding the Executor2 lock.
     */
    public final <T> Field findField(Class clazz, Class<T> type) {
        synchronized (Executor2.class) {
            if (filter == null) {
                filter = new ArgumentType();
            }
            filter.ofType(type);
            return findFirst(clazz, filter);
        }
    }


    public final Field findFieldByTypeName(Class clazz, String typeName) {
        // Matches by type-name prefix ignoring case, e.g. typeName "java.lang.str" accepts a
        // String field; getCriteria is null here, so getFieldsFor scans declared fields only.
        FieldFilter filter = new FieldFilter() {
            @Override
            public final boolean accepts(Field field) {
                return field.getType().getName().toLowerCase().startsWith(typeName.toLowerCase());
            }
        };

        synchronized (Executor2.class) {
            if (fields == null) {
                fields = new ArrayList<>();
            }
            // Clearing the shared list keeps results of an earlier lookup out of this one; the
            // first collected match is returned.
            fields.clear();
            collectMatching(clazz, filter, fields);

            if (fields.isEmpty()) {
                return null;
            }
            return fields.get(0);
        }
    }

    /**
     * @return Returns the first found field regarding the applied filter criteria. Returns null if nothing is found.
     */
    public final Field findFirst(Class clazz, ArgumentType matchingFilter) {
        synchronized (Executor2.class) {
            if (fields == null) {
                fields = new ArrayList<>();
            }
            fields.clear();
            collectInto(clazz, matchingFilter, fields);

            if (fields.isEmpty()) {
                return null;
            }
            return fields.get(0);
        }
    }

    private void collectMatching(Class clazz, FieldFilter matcher, List<Field> fields) {
        ArgumentType criteria = matcher.getCriteria();
        Field[] targets = getFieldsFor(clazz, criteria);

        for (Field field : targets) {
            if (matcher.accepts(field)) {
                // Accepted fields are made accessible before being returned, so callers can read
                // private fields directly.
                field.setAccessible(true);
                fields.add(field);
            }
        }
    }

    public final List<Field> findAll(Class clazz, ArgumentType matchingFilter) {
        // A fresh list is built here, so the result stays valid after later lookups reuse the
        // shared list.
        List<Field> result = new ArrayList<Field>();
        collectInto(clazz, matchingFilter, result);
        return result;
    }

    private void collectInto(Class clazz, ArgumentType matchingFilter, List<Field> fields) {
        synchronized (FieldFinder.class) {
            // The single FieldFilter is reconfigured on every call; the lock keeps its criteria
            // and skip counter from changing mid-scan.
            if (matcher == null) {
                matcher = new FieldFilter();
            }
            matcher.configure(matchingFilter);
            collectMatching(clazz, matcher, fields);
        }
    }


    public class FieldFilter {
        private ArgumentType criteria;
        private int remaining;

        private FieldFilter() {
        }

        public final ArgumentType getCriteria() {
            return criteria;
        }

        public boolean accepts(Field field) {
            if (criteria == null) {
                return false;
            }

            // Every required modifier bit must be present, e.g. requiring PRIVATE and STATIC
            // rejects a field that is only private.
            if ((field.getModifiers() & criteria.getRequiredModifiers()) != criteria.getRequiredModifiers()) {
                return false;
            }
            if ((field.getModifiers() & criteria.getExcludedModifiers()) != 0) {
                return false;
            }
            if (criteria.getExcludedTypes().contains(field.getType())) {
                return false;
            }
            // Exact mode needs identical types; otherwise subtypes pass, e.g. criteria type Object
            // accepts a String field.
            if (criteria.isExactType()
                    ? field.getType().equals(criteria.getType())
                    : criteria.getType().isAssignableFrom(field.getType())
            ) {

                // Skips the first matches until the configured count is used up.
                if (remaining == 0) {
                    return true;
                }
                remaining--;
            }
            return false;
        }

        public final void configure(ArgumentType args) {
            this.criteria = args;
            // getMaxCount is used as a skip count: with 2, the first two type matches are rejected
            // and every later one is accepted.
            remaining = args.getMaxCount();
        }
    }

    public static Field[] getAllFields(Class clazz, boolean includeInherited, int passingHierarchyDepth, List<String> filters) {
        Field[] collected = new Field[0];
        // Climbs past classes that ReflectUtils reports as excluded; if every class up to the root
        // is excluded, the result is empty.
        while (clazz != null && ReflectUtils.isExcludedClass(clazz, filters)) {
            clazz = clazz.getSuperclass();
        }
        if (clazz != null) {
            Field[] fields1 = new Field[0], fields2 = new Field[0];
            try {
                // Declared and public fields are merged because getFields adds inherited public
                // members; an Error from either call leaves that part empty.
                fields1 = clazz.getDeclaredFields();
            } catch (Error e) {
            }
            try {
                fields2 = clazz.getFields();
            } catch (Error e) {
            }
            collected = ReflectUtils.mergeFields(fields1, fields2);
            if (!includeInherited)
                return collected;
            {
                int depth = 0;
                clazz = clazz.getSuperclass();
                // depth counts superclasses visited: passingHierarchyDepth 1 adds only the direct
                // parent, and a negative value never equals depth, so the walk reaches the root.
                while (clazz != null && (depth != passingHierarchyDepth)) {
                    try {
                        collected = ReflectUtils.mergeFields(collected, clazz.getDeclaredFields());
                    } catch (Error e) {
                    }
                    try {
                        collected = ReflectUtils.mergeFields(collected, clazz.getFields());
                    } catch (Error e) {
                    }
                    clazz = clazz.getSuperclass();
                    depth++;
                }
            }
        }

        return collected;
    }
}
