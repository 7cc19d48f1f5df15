/*
 * Robolectric tests of the reflector helpers against private nested fixtures: private
 * constructors, instance and static fields, a static method, a private superclass method, an enum
 * and an interface turned into a proxy. The first test calls members by name. The second shows
 * lookups reaching superclass and static members, and shows every listed miss, from an unknown
 * class to a wrong argument type, giving null instead of throwing.
 */
package com.samsung.android.reflector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ReflectorTest {
    /**
     * The binary name, with a dollar sign before the nested class name, because the helpers load
     * classes by name.
     */
    private static final String T = Target.class.getName();

    /**
     * secret and hidden can only be reached by searching Target's superclass.
     */
    static class Base {
        private String secret = "base";
        private String hidden() { return "hidden " + secret; }
    }

    static class Target extends Base {
        private static int sCount = 1;
        private String name;
        /**
         * The no-argument constructor, picked when no argument types are given, leaves name as
         * "none".
         */
        private Target() { this("none"); }
        private Target(String name) { this.name = name; }
        private String greet(String who) { return name + " greets " + who; }
        private static int twice(int x) { return 2 * x; }
    }

    enum Mode { ON, OFF }

    interface Greeter { String greet(String who); }

    @Test
    public void callsByName() throws Exception {
        final ClassReflector target = new ClassReflector(T, new Class<?>[] {String.class}, "t");
        assertEquals("t greets you", target.invoke("greet", String.class, "you"));
        target.setValue("name", "u");
        assertEquals("u", target.getValue("name"));
        assertEquals(6, MethodReflector.invokeStatic(T, "twice", int.class, 3));
        assertEquals(Mode.OFF, new EnumReflector(Mode.class.getName(), "OFF").getEnum());
        // The anonymous subclass makes itself the invocation handler, so each call on the proxy
        // answers with the method name and first argument: greet("me") gives "greet me".
        final InterfaceReflector proxy = new InterfaceReflector(Greeter.class.getName()) {
            @Override
            public java.lang.reflect.InvocationHandler getHandler() { return this; }

            @Override
            public Object invoke(Object p, Method method, Object[] args) {
                return method.getName() + " " + args[0];
            }
        };
        assertEquals("greet me", ((Greeter) proxy.caller()).greet("me"));
    }

    @Test
    public void lookupsReachSuperclassesAndStaticsAndMissingGivesNull() {
        // A null caller constructs one through the no-argument constructor; superclass members
        // are found whatever their access.
        final ClassReflector target = new ClassReflector(T, null);
        assertEquals("hidden base", target.invoke("hidden"));
        assertEquals("base", FieldReflector.get(target.caller(), "secret"));
        // The static field is set through the class name and read back through the Class object.
        FieldReflector.set(T, "sCount", 5);
        assertEquals(5, FieldReflector.get(Target.class, "sCount"));
        assertEquals(8, MethodReflector.invoke(Target.class, "twice", new Class<?>[] {int.class}, 4));
        assertEquals("none", target.getValue("name"));
        target.setValue("name", null);
        assertEquals("dflt", FieldReflector.get(target.caller(), "name", "dflt"));

        assertNull(ReflectionUtils.getClass("no.such.Cls"));
        assertNull(new ClassReflector("no.such.Cls", new Class<?>[0]).invoke("m"));
        assertNull(target.invoke("missing"));
        assertNull(target.getValue("missing"));
        assertNull(FieldReflector.get(T, "missing", "dflt"));
        assertNull(MethodReflector.invokeStatic("no.such.Cls", "m"));
        // A wrong argument type gives null too.
        assertNull(target.invoke("greet", String.class, 42));
    }
}
