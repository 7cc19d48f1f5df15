/*
 * Wraps Java reflection so that every lookup or call returns null instead of throwing for the
 * failures it catches, logging each under one tag. The name-based overloads resolve the class
 * through getClass first, so an unknown class name makes the field and method lookups return null
 * as well. Lookups reach non-public members up the superclass chain, and invoke and construct make
 * what they find accessible before calling it.
 */
package com.samsung.android.reflector;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Looks classes, fields, methods and constructors up by name, and calls them. Whatever is not
 * found, or fails, gives null.
 */
public class ReflectionUtils {
    private static final String TAG = "RefUtils";

    public static Class getClass(String className) {
        try {
            // forName also runs the class's static initialisation on its first load.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getClass - not found: " + className);
            return null;
        }
    }

    public static Field getField(String className, String fieldName) {
        return getField(getClass(className), fieldName);
    }

    /**
     * Finds a field of the class or of a superclass, whatever its access, or a public field of an
     * interface.
     */
    public static Field getField(Class<?> clazz, String fieldName) {
        // Walks from the class up to Object; the first, most derived declaration wins, so a
        // subclass field hides a superclass field of the same name.
        for (Class<?> type = clazz; type != null; type = type.getSuperclass()) {
            try {
                return type.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Interfaces are not on the superclass chain, so this catches their public constants; a
        // null class skips the loop and ends here as null.
        try {
            return clazz == null ? null : clazz.getField(fieldName);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "getField - not found: " + fieldName);
            return null;
        }
    }

    public static Object getFieldValue(Field field) {
        return getFieldValue(field, null);
    }

    public static Object getFieldValue(Field field, Object object) {
        try {
            // A null object reads a static field; for an instance field it throws
            // NullPointerException, which is caught, as is a null field.
            return field.get(object);
        } catch (IllegalAccessException | IllegalArgumentException | NullPointerException e) {
            Log.e(TAG, "getFieldValue - " + field, e);
            return null;
        }
    }

    public static void setFieldValue(Field field, Object value) {
        setFieldValue(field, null, value);
    }

    public static void setFieldValue(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException | IllegalArgumentException | NullPointerException e) {
            Log.e(TAG, "setFieldValue - " + field, e);
        }
    }

    public static Method getMethod(String className, String methodName) {
        return getMethod(getClass(className), methodName, new Class<?>[0]);
    }

    public static Method getMethod(String className, String methodName, Class<?> paramType) {
        return getMethod(getClass(className), methodName, new Class<?>[] {paramType});
    }

    public static Method getMethod(String className, String methodName, Class<?>[] paramTypes) {
        return getMethod(getClass(className), methodName, paramTypes);
    }

    public static Method getMethod(Class<?> clazz, String methodName) {
        return getMethod(clazz, methodName, new Class<?>[0]);
    }

    public static Method getMethod(Class<?> clazz, String methodName, Class<?> paramType) {
        return getMethod(clazz, methodName, new Class<?>[] {paramType});
    }

    /**
     * Finds a public method, inherited ones included, or else a method that the class or a
     * superclass declares, whatever its access.
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>[] paramTypes) {
        if (clazz == null) {
            return null;
        }
        try {
            // getMethod sees public methods only, inherited ones and those of interfaces included.
            return clazz.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException e) {
            // look for a non-public one
        }
        // Covers non-public methods, the class's own first, then each superclass in turn.
        for (Class<?> type = clazz; type != null; type = type.getSuperclass()) {
            try {
                return type.getDeclaredMethod(methodName, paramTypes);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        Log.e(TAG, "getMethod - not found: " + clazz.getName() + "." + methodName);
        return null;
    }

    public static Object invoke(Object caller, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            // Lets non-public methods found by getMethod be called.
            method.setAccessible(true);
            // A null caller works for static methods; a void method also gives null, so null alone
            // cannot tell success from failure. Exceptions thrown by the method itself arrive
            // wrapped in InvocationTargetException and are caught here.
            return method.invoke(caller, args);
        } catch (ReflectiveOperationException | IllegalArgumentException | NullPointerException e) {
            Log.e(TAG, "invoke - " + method, e);
            return null;
        }
    }

    public static Object invokeStatic(Method method, Object... args) {
        return invoke(null, method, args);
    }

    public static Object construct(Class<?> clazz) {
        return construct(clazz, new Class<?>[0]);
    }

    public static Object construct(Class<?> clazz, Class<?> paramType, Object initArg) {
        return construct(clazz, new Class<?>[] {paramType}, initArg);
    }

    public static Object construct(Class<?> clazz, Class<?>[] paramTypes, Object... initArgs) {
        if (clazz == null) {
            return null;
        }
        try {
            // Constructors are not inherited, so only the class's own are searched, whatever their
            // access; an abstract class fails with InstantiationException and gives null.
            Constructor<?> constructor = clazz.getDeclaredConstructor(paramTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(initArgs);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.e(TAG, "construct - " + clazz.getName(), e);
            return null;
        }
    }
}
