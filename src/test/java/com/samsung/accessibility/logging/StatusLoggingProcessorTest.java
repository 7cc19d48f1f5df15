package com.samsung.accessibility.logging;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.ToolProvider;

/** Runs the processor through javac, as another build runs it, and loads what it wrote. */
public class StatusLoggingProcessorTest {
    private static final String IMPL = "com.samsung.accessibility.logging.StatusLoggingIndexableImpl";
    private static final String MARK = "@com.samsung.accessibility.logging.StatusLogging ";
    private static final String COLLECTOR = " public static final"
            + " com.samsung.accessibility.logging.StatusLoggingCollector STATUS_LOGGING_COLLECTOR ="
            + " java.util.Collections::emptyMap;";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void javacWithSuffixWritesAnIndexHoldingEachCollector() throws Exception {
        final ClassLoader out = compile("-Asuffix=test",
                "package a; " + MARK + "public class Foo {" + COLLECTOR + "}",
                "package b; public class Outer { " + MARK + "public static class Inner {"
                        + COLLECTOR + "} }");

        assertEquals(Set.of(collector(out, "a.Foo"), collector(out, "b.Outer$Inner")),
                providers(out, IMPL + "Test"));
    }

    @Test
    public void suffixOptionAndAnnotatedKinds() throws Exception {
        // Enums are collected; interfaces are skipped (this one has no collector, so a line for it
        // would not compile).
        final String[] sources = {
            "package a; " + MARK + "public enum E { X;" + COLLECTOR + "}",
            "package a; " + MARK + "public interface I {}"};
        // Only the first letter of the suffix is upper-cased.
        ClassLoader out = compile("-Asuffix=wearApp", sources);
        assertEquals(Set.of(collector(out, "a.E")), providers(out, IMPL + "WearApp"));

        // An empty or absent suffix keeps the plain name, the name of this build's own class.
        for (String option : new String[] {"-Asuffix=", null}) {
            out = compile(option, sources);
            assertEquals(Set.of(collector(out, "a.E")), providers(out, IMPL));
        }
    }

    /** Compiles the sources with the processor and returns a loader of what javac wrote. */
    private ClassLoader compile(String option, String... sources) throws Exception {
        final File src = tmp.newFolder();
        final File out = tmp.newFolder();
        final List<String> args = new ArrayList<>(List.of(
                "-processor", StatusLoggingProcessor.class.getName(),
                "-cp", System.getProperty("java.class.path"), "-d", out.getPath()));
        if (option != null) {
            args.add(option);
        }
        for (String source : sources) {
            final Matcher name = Pattern.compile("public \\w+ (\\w+)").matcher(source);
            name.find();
            final File file = new File(src, name.group(1) + ".java");
            Files.writeString(file.toPath(), source);
            args.add(file.getPath());
        }
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                args.toArray(new String[0])));
        // Child first for the written index, so it is not taken from this build's classes.
        return new URLClassLoader(new URL[] {out.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve)
                    throws ClassNotFoundException {
                if (className.startsWith(IMPL) && findLoadedClass(className) == null
                        && findResource(className.replace('.', '/') + ".class") != null) {
                    return findClass(className);
                }
                return super.loadClass(className, resolve);
            }
        };
    }

    private static Object collector(ClassLoader loader, String className) throws Exception {
        return loader.loadClass(className).getField("STATUS_LOGGING_COLLECTOR").get(null);
    }

    private static Set<Object> providers(ClassLoader loader, String className) throws Exception {
        return new HashSet<>(((BaseStatusLoggingIndexable) loader.loadClass(className)
                .getConstructor().newInstance()).getProviderValues());
    }
}
