/*
 * Static helpers that find a method by name and parameter types through ReflectionUtils.getMethod,
 * then run it through ReflectionUtils as either a static call or a call on a target. The class
 * searched is given directly, named by a string, or taken from the target's runtime class. Each
 * result is whatever ReflectionUtils returns for that call.
 */
package com.samsung.android.reflector;

import java.lang.reflect.Method;

public class MethodReflector {
    /**
     * invokeStatic overloads pass no target; the single-type form takes one parameter type and
     * value, and the array form takes any number.
     */
    public static Object invokeStatic(Class clazz, String methodName, Class<?> paramType, Object paramValue) {
        Method method = ReflectionUtils.getMethod(clazz, methodName, paramType);
        return ReflectionUtils.invokeStatic(method, paramValue);
    }

    public static Object invokeStatic(Class clazz, String methodName, Class<?>[] paramTypes, Object... paramValues) {
        Method method = ReflectionUtils.getMethod(clazz, methodName, paramTypes);
        return ReflectionUtils.invokeStatic(method, paramValues);
    }

    public static Object invokeStatic(String clazzName, String methodName) {
        Method method = ReflectionUtils.getMethod(clazzName, methodName);
        return ReflectionUtils.invokeStatic(method);
    }

    public static Object invokeStatic(String clazzName, String methodName, Class<?> paramType, Object paramValue) {
        Method method = ReflectionUtils.getMethod(clazzName, methodName, paramType);
        return ReflectionUtils.invokeStatic(method, paramValue);
    }

    public static Object invokeStatic(String clazzName, String methodName, Class<?>[] paramTypes, Object... paramValues) {
        Method method = ReflectionUtils.getMethod(clazzName, methodName, paramTypes);
        return ReflectionUtils.invokeStatic(method, paramValues);
    }

    /**
     * The method is looked up on clazz rather than on the runtime class of caller, which matters
     * when the two differ.
     */
    public static Object invoke(Class clazz, Object caller, String methodName) {
        Method method = ReflectionUtils.getMethod(clazz, methodName);
        return ReflectionUtils.invoke(caller, method);
    }

    public static Object invoke(Class clazz, Object caller, String methodName, Class<?> paramType, Object paramValue) {
        Method method = ReflectionUtils.getMethod(clazz, methodName, paramType);
        return ReflectionUtils.invoke(caller, method, paramValue);
    }

    public static Object invoke(Class clazz, Object caller, String methodName, Class<?>[] paramTypes, Object... paramValues) {
        Method method = ReflectionUtils.getMethod(clazz, methodName, paramTypes);
        return ReflectionUtils.invoke(caller, method, paramValues);
    }

    /**
     * Lookup uses caller.getClass(), so caller must not be null.
     */
    public static Object invoke(Object caller, String methodName) {
        Method method = ReflectionUtils.getMethod(caller.getClass(), methodName);
        return ReflectionUtils.invoke(caller, method);
    }

    public static Object invoke(Object caller, String methodName, Class paramType, Object paramValue) {
        Method method = ReflectionUtils.getMethod(caller.getClass(), methodName, paramType);
        return ReflectionUtils.invoke(caller, method, paramValue);
    }

    public static Object invoke(Object caller, String methodName, Class<?>[] paramTypes, Object... paramValues) {
        Method method = ReflectionUtils.getMethod(caller.getClass(), methodName, paramTypes);
        return ReflectionUtils.invoke(caller, method, paramValues);
    }

    // Static method lookup on the given class
    public static Object invoke(Class<?> clazz, String methodName, Class<?>[] paramTypes, Object... paramValues) {
        // When the first argument is typed as a Class, overload resolution picks this form over
        // the Object-caller one, because Class<?> is more specific than Object. So
        // invoke(someClass, "m", types, args) makes a static call, and a method of the Class
        // object itself cannot be reached this way.
        Method method = ReflectionUtils.getMethod(clazz, methodName, paramTypes);
        return ReflectionUtils.invokeStatic(method, paramValues);
    }

    // Static method lookup on the given class
    public static Object invoke(Class<?> clazz, String methodName) {
        // The same overload rule applies: invoke(someClass, "name") binds here and runs a static
        // method, rather than treating the Class object as the target.
        Method method = ReflectionUtils.getMethod(clazz, methodName);
        return ReflectionUtils.invokeStatic(method);
    }

}
