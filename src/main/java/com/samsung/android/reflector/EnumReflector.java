/*
 * Resolves enum constants by name, for an enum class loaded from its name, through either a stored
 * class or static helpers.
 */
package com.samsung.android.reflector;

public class EnumReflector {
    public Class<Enum> clazz;
    public Object value;
    public String constantName;

    public EnumReflector(String clazzName) {
        clazz = (Class<Enum>) ReflectionUtils.getClass(clazzName);
    }

    public EnumReflector(String clazzName, Object value) {
        clazz = (Class<Enum>) ReflectionUtils.getClass(clazzName);
        this.value = value;
    }

    public EnumReflector(String clazzName, String constantName) {
        clazz = (Class<Enum>) ReflectionUtils.getClass(clazzName);
        this.constantName = constantName;
    }

    /**
     * Uses the name given to the String constructor; after the other constructors constantName is
     * null and Enum.valueOf throws NullPointerException; an unknown name throws
     * IllegalArgumentException.
     */
    public Enum getEnum() {
        return Enum.valueOf(clazz, constantName);
    }

    public Enum getEnum(String constantName) {
        return Enum.valueOf(clazz, constantName);
    }

    public static Enum valueOf(String clazzName, String constantName) {
        return Enum.valueOf(ReflectionUtils.getClass(clazzName), constantName);
    }

    public static Enum valueOf(Class<?> clazz, String constantName) {
        return Enum.valueOf((Class<Enum>) clazz, constantName);
    }
}
