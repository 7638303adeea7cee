/*
 * A predicate over a FieldValue that combines an optional type check with an optional Dispatcher
 * call. Both must pass, and a Subject with neither matches everything. Holder builds one instance.
 * Each add call replaces the matcher set before it, so only the last type check counts. The
 * matchers compare against the field's declared type (assignable or exact) or against its runtime
 * value (instance).
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.ArrayList;
import java.util.List;

public final class Subject {
    private TypeMatcherBase matcher;
    private Dispatcher function;

    public static final class Holder {
        /**
         * build returns this same object every time, so add calls made after build still change a
         * Subject already handed out.
         */
        private Subject matcher = new Subject();

        public Holder addAssignableFrom(Class cls) {
            Subject.setMatcher(this.matcher, new AssignableMatcher(cls));
            return this;
        }

        public Holder addExactType(Class cls) {
            Subject.setMatcher(this.matcher, new ExactTypeMatcher(cls));
            return this;
        }

        public Holder addInstanceOf(Class cls) {
            Subject.setMatcher(this.matcher, new InstanceOfMatcher(cls));
            return this;
        }

        public Holder addFunction(Dispatcher dispatcher) {
            Subject.setFunction(this.matcher, dispatcher);
            return this;
        }

        public Subject build() {
            return this.matcher;
        }
    }

    /**
     * The type check runs first, and the dispatcher is called only if it passes.
     */
    public boolean matches(FieldValue fieldValue, Context3 context3, Context2 context2, List<Object> list) {
        TypeMatcherBase typeMatcherBase = this.matcher;
        if (typeMatcherBase != null && !typeMatcherBase.matches(fieldValue)) {
            return false;
        }
        if (this.function != null) {
            // Works on a copy so the caller's list is not changed; the field value goes in at
            // index 0, ahead of the given arguments.
            ArrayList arrayList = new ArrayList(list);
            arrayList.add(0, fieldValue);
            return this.function.dispatch(context3, context2, arrayList).isTrue();
        }
        return true;
    }

    /**
     * Static setters that return the value they set, used by Holder.
     */
    public static TypeMatcherBase setMatcher(Subject subject, TypeMatcherBase typeMatcherBase) {
        subject.matcher = typeMatcherBase;
        return typeMatcherBase;
    }

    public static Dispatcher setFunction(Subject subject, Dispatcher dispatcher) {
        subject.function = dispatcher;
        return dispatcher;
    }

    public static final class AssignableMatcher extends TypeMatcherBase {
        public AssignableMatcher(Class cls) {
            super(cls);
        }

        @Override // com.ironsource.adqualitysdk.sdk.webview.Subject.TypeMatcherBase
        public boolean matches(FieldValue fieldValue) {
            // A matcher built with Number accepts a field declared as Integer; ExactTypeMatcher
            // built with Number would not.
            return getType().isAssignableFrom(fieldValue.getField().getType());
        }
    }

    public static final class InstanceOfMatcher extends TypeMatcherBase {
        public InstanceOfMatcher(Class cls) {
            super(cls);
        }

        @Override // com.ironsource.adqualitysdk.sdk.webview.Subject.TypeMatcherBase
        public boolean matches(FieldValue fieldValue) {
            // Tests the current value, not the declared type, so a null value never matches.
            return getType().isInstance(fieldValue.getValue());
        }
    }

    public static final class ExactTypeMatcher extends TypeMatcherBase {
        public ExactTypeMatcher(Class cls) {
            super(cls);
        }

        @Override // com.ironsource.adqualitysdk.sdk.webview.Subject.TypeMatcherBase
        public boolean matches(FieldValue fieldValue) {
            // Needs the declared type to be the very same Class; subclasses and interfaces do not
            // count.
            return getType().equals(fieldValue.getField().getType());
        }
    }

    public static abstract class TypeMatcherBase {
        /**
         * Set once by the constructor and never changed.
         */
        private Class type;

        public abstract boolean matches(FieldValue fieldValue);

        public TypeMatcherBase(Class cls) {
            this.type = cls;
        }

        public Class getType() {
            return this.type;
        }
    }
}
