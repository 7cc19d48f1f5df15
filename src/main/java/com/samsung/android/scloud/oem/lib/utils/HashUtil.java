/*
 * Computes a file's SHA-256 digest by streaming it in 8 KB chunks, so memory use does not grow
 * with file size, and renders it as 64 lower-case hex characters.
 */
package com.samsung.android.scloud.oem.lib.utils;

import com.samsung.android.scloud.oem.lib.LOG;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
	private static final String TAG = "HashUtil";

	/**
	 * The file's SHA-256 in lower-case hex; null when it cannot be read.
	 */
	public static String getFileSHA256(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] buffer = new byte[8192];
			for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
				digest.update(buffer, 0, read);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// %02x pads each byte to two digits and prints a negative byte as its unsigned
				// value, so -1 becomes ff.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (IOException | NoSuchAlgorithmException e) {
			LOG.e(TAG, "getFileSHA256: " + file, e);
			return null;
		}
	}
}
