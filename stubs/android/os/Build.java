/*
 * Stand-in for the watch platform SDK's android.os.Build, compiled only so that the app builds:
 * the platform adds VERSION.SEM_PLATFORM_INT, which android-all lacks. At run time the host's
 * own android.os.Build is loaded, and the constant below is already inlined where it is read.
 */
package android.os;

public class Build {
    /** Read from the host at run time; not a compile-time constant, so it is not inlined. */
    public static final String TYPE = String.valueOf("user");

    public static class VERSION {
        /** The watch platform version: major * 10000 + minor * 100. */
        public static final int SEM_PLATFORM_INT = 90500;
    }
}
