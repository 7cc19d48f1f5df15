/*
 * Pairs a class with a target object and forwards method calls and field access to MethodReflector
 * and FieldReflector. Every call passes the stored class, so lookup happens on it rather than on
 * the target's runtime type. The constructors differ only in how the class is found and how the
 * target is obtained.
 */
package com.samsung.android.reflector;

public class ClassReflector {
    private Object caller;
    private Class clazz;

    /**
     * Meant for subclasses: the runtime class of this and the object itself become the class and
     * the target.
     */
    public ClassReflector() {
        clazz = getClass();
        caller = this;
    }

    public ClassReflector(String clazzName, Object caller) {
        clazz = ReflectionUtils.getClass(clazzName);
        // A null caller is replaced by an instance that ReflectionUtils.construct builds from the
        // class with no arguments.
        this.caller = caller != null ? caller : ReflectionUtils.construct(clazz);
    }

    public ClassReflector(String className, Class<?>[] paramTypes, Object... initArgs) {
        clazz = ReflectionUtils.getClass(className);
        caller = ReflectionUtils.construct(clazz, paramTypes, initArgs);
    }

    public ClassReflector(Class<?> clazz, Class<?> paramType, Object initArg) {
        this.clazz = clazz;
        caller = ReflectionUtils.construct(clazz, paramType, initArg);
    }

    public ClassReflector(Class<?> clazz, Class<?>[] paramTypes, Object... initArgs) {
        this.clazz = clazz;
        caller = ReflectionUtils.construct(clazz, paramTypes, initArgs);
    }

    public Object invoke(String methodName) {
        return MethodReflector.invoke(clazz, caller, methodName);
    }

    public Object invoke(String methodName, Class<?>[] paramTypes, Object... args) {
        return MethodReflector.invoke(clazz, caller, methodName, paramTypes, args);
    }

    public Object invoke(String methodName, Class<?> paramType, Object arg) {
        return MethodReflector.invoke(clazz, caller, methodName, paramType, arg);
    }

    public void setValue(String fieldName, Object value) {
        FieldReflector.set(clazz, caller, fieldName, value);
    }

    public Object getValue(String fieldName) {
        return FieldReflector.get(clazz, caller, fieldName);
    }

    public Class<?> clazz() {
        return clazz;
    }

    public Object caller() {
        // Class.cast throws ClassCastException when the target is not an instance of the stored
        // class.
        return clazz.cast(caller);
    }
}
