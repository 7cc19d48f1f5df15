/*
 * Wraps android.util.Log, prefixing every tag with a fixed marker; debug, verbose and warning
 * messages appear only on eng builds, while info and error always log when given a message.
 */
package com.samsung.android.scloud.oem.lib;

import android.os.Build;
import android.util.Log;

import java.util.Locale;

public class LOG {
	
	private static final String PACKAGE_NICK = "SCLIB_2.3.6";
	private static final String PRETAG = "[" + PACKAGE_NICK + "]";

	/**
	 * Read once when the class loads, so any other Build.TYPE suppresses d, v and w.
	 */
	private static boolean enabled = "eng".equals(Build.TYPE);

	public static void i(String tag, String msg) {
	    if (msg != null) {
            Log.i(PRETAG + tag, msg);
        }
	}

	public static void d(String tag, String msg) {
	    if (enabled && msg != null) {
            Log.d(PRETAG + tag, msg);
        }
	}

	public static void v(String tag, String msg) {
        if (enabled && msg != null) {
            Log.v(PRETAG + tag, msg);
        }
    }

	public static void w(String tag, String msg) {
	    if (enabled && msg != null) {
            Log.w(PRETAG + tag, msg);
        }
	}

	public static void e(String tag, String msg, Throwable e) {
	    // With a null throwable, only an empty string follows the message; otherwise its stack
	    // trace is appended.
	    String str = String.format(Locale.US, "%s %s", msg, e == null ? "" : Log.getStackTraceString(e));
		Log.e(PRETAG + "SCLOUD_ERR-" + tag, str);
	}

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

}
