/*
 * Lazily builds a dynamic proxy for the named interface, sending every call to getHandler's
 * handler.
 */
package com.samsung.android.reflector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public abstract class InterfaceReflector implements InvocationHandler {
    private Object caller;
    public abstract InvocationHandler getHandler();
    public Class clazz;

    public InterfaceReflector(String className) {
        clazz = ReflectionUtils.getClass(className);
    }

    public Object caller() {

        // Created on the first call and reused afterwards; Proxy requires clazz to be an
        // interface.
        if (caller == null) {
            caller = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, getHandler());
        }
        return caller;
    }
}
