/*
 * Builds, at runtime, a Byte Buddy subclass of a class looked up by name, with every method
 * delegated to the static intercept. intercept forwards each call to the object held in the shared
 * static mInstance, whose invoke a concrete subclass supplies. The constructor does not set
 * mInstance, so it must be assigned before methods are called on caller. The Application found by
 * getApp provides both the class loader and a private directory for the generated class.
 */
package com.samsung.android.reflector;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.android.AndroidClassLoadingStrategy;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.implementation.bind.annotation.AllArguments;
import net.bytebuddy.implementation.bind.annotation.Origin;
import net.bytebuddy.implementation.bind.annotation.RuntimeType;
import net.bytebuddy.matcher.ElementMatchers;
import net.bytebuddy.utility.RandomString;

public abstract class AbstractClassReflector {
    /**
     * Instance of the generated subclass; it stays null if instantiation throws either of the two
     * caught exceptions.
     */
    public Object caller;
    public Class clazz;

    /**
     * Byte Buddy binds the called method and all its arguments here; the call goes to the shared
     * mInstance, or is logged and answered with null when none is registered.
     */
    @RuntimeType
    public static Object intercept(@Origin Method method, @AllArguments Object[] args) {
        if (mInstance == null) {
            Log.e("RefUtils", "AbstractClassReflector mInstance is null");
            return null;
        }
        Log.e("RefUtils", "AbstractClassReflector intercept: " + method.getName());
        return mInstance.invoke(method, args);
    }

    /**
     * One slot shared by every generated subclass, so whichever instance was assigned last
     * receives all intercepted calls.
     */
    public static AbstractClassReflector mInstance;

    public AbstractClassReflector(String className) {
        clazz = ReflectionUtils.getClass(className);
        // A randomly named private directory is created on each construction to hold the injected
        // class; getApp must return an application for this to work.
        final File tempDirectory = getApp().getDir(RandomString.make(), Context.MODE_PRIVATE);
        try {
            // Subclass the target at runtime and route every method to intercept()
            this.caller = new ByteBuddy()
                    .subclass(clazz)
                    .method(ElementMatchers.any())
                    .intercept(MethodDelegation.to(AbstractClassReflector.class))
                    .make()
                    .load(getApp().getClassLoader(), new AndroidClassLoadingStrategy.Injecting(tempDirectory))
                    .getLoaded().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reaches the current Application through ActivityThread.currentApplication by reflection, and
     * returns null if any reflective step throws.
     */
    protected Application getApp() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            return (Application)method.invoke(null, (Object[]) null);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return null;
    }


    public abstract Object invoke(Method method, Object[] args);
}
