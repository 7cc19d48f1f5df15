/*
 * Reads and writes fields by name through ReflectionUtils. The class comes from a class name, a
 * Class, an object's runtime class, or an explicit class paired with a target. Each method looks
 * up the field, returns early if the lookup gives null, makes the field accessible and then
 * delegates the access. Variants given only a class name or Class pass no target instance. The
 * overloads with defaultObject substitute it only for a null value.
 */
package com.samsung.android.reflector;

import java.lang.reflect.Field;

public class FieldReflector {
    /**
     * Does nothing when no field is found, so a mistyped name fails without any signal.
     */
    public static void set(String clazzName, String fieldName, Object value) {
        Field field = ReflectionUtils.getField(clazzName, fieldName);
        if (field == null) {
            return;
        }
        // setAccessible(true) lets private and protected fields be written as well as public ones.
        field.setAccessible(true);
        ReflectionUtils.setFieldValue(field, value);
    }

    public static void set(Class<?> clazz, String fieldName, Object value) {
        Field field = ReflectionUtils.getField(clazz, fieldName);
        if (field == null) {
            return;
        }
        field.setAccessible(true);
        ReflectionUtils.setFieldValue(field, value);
    }

    public static void set(Object object, String fieldName, Object value) {
        // Lookup uses the runtime class of object, which must not be null because getClass is
        // called on it.
        Field field = ReflectionUtils.getField(object.getClass(), fieldName);
        if (field == null) {
            return;
        }
        field.setAccessible(true);
        ReflectionUtils.setFieldValue(field, object, value);
    }

    public static void set(Class<?> clazz, Object caller, String fieldName, Object value) {
        Field field = ReflectionUtils.getField(clazz, fieldName);
        if (field == null) {
            return;
        }
        field.setAccessible(true);
        // clazz.cast throws ClassCastException if caller is not an instance of clazz; a null
        // caller passes the cast unchanged.
        ReflectionUtils.setFieldValue(field, clazz.cast(caller), value);
    }

    /**
     * Returns null both for a missing field and for a field that holds null, so callers cannot
     * tell the two apart.
     */
    public static Object get(String clazzName, String fieldName) {
        Field field = ReflectionUtils.getField(clazzName, fieldName);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        Object value = ReflectionUtils.getFieldValue(field);
        if(value == null){
            new NullPointerException();
        }
        return value;
    }

    public static Object get(Object object, String fieldName) {
        Field field = ReflectionUtils.getField(object.getClass(), fieldName);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        Object value = ReflectionUtils.getFieldValue(field, object);
        if(value == null){
            new NullPointerException();
        }
        return value;
    }

    public static Object get(Class<?> clazz, String fieldName) {
        Field field = ReflectionUtils.getField(clazz, fieldName);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        Object value = ReflectionUtils.getFieldValue(field);
        if(value == null){
            new NullPointerException();
        }
        return value;
    }

    public static Object get(Class<?> clazz, Object caller, String fieldName) {
        Field field = ReflectionUtils.getField(clazz, fieldName);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        Object value = ReflectionUtils.getFieldValue(field, clazz.cast(caller));
        if(value == null){
            new NullPointerException();
        }
        return value;
    }


    /**
     * A missing field still yields null, not defaultObject: with defaultObject "x", an absent
     * field returns null while a present field holding null returns "x".
     */
    public static Object get(String clazzName, String fieldName, Object defaultObject) {
        Field field = ReflectionUtils.getField(clazzName, fieldName);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        Object value = ReflectionUtils.getFieldValue(field);
        return value == null ? defaultObject : value;
    }

    public static Object get(Object object, String fieldName, Object defaultObject) {
        Field field = ReflectionUtils.getField(object.getClass(), fieldName);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        Object value = ReflectionUtils.getFieldValue(field, object);
        return value == null ? defaultObject : value;
    }

    public static Object get(Class<?> clazz, String fieldName, Object defaultObject) {
        Field field = ReflectionUtils.getField(clazz, fieldName);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        Object value = ReflectionUtils.getFieldValue(field);
        return value == null ? defaultObject : value;
    }

    /**
     * Combines the explicit class lookup and cast of the three-argument get with the default
     * substitution of the other defaultObject overloads.
     */
    public static Object get(Class<?> clazz, Object caller, String fieldName, Object defaultObject) {
        Field field = ReflectionUtils.getField(clazz, fieldName);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        Object value = ReflectionUtils.getFieldValue(field, clazz.cast(caller));
        return value == null ? defaultObject : value;
    }
}
