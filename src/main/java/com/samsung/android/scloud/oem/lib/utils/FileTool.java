package com.samsung.android.scloud.oem.lib.utils;

import android.os.ParcelFileDescriptor;

import com.samsung.android.scloud.oem.lib.LOG;

import java.io.File;
import java.io.FileNotFoundException;

public class FileTool {
	private static final String TAG = "FileTool";

	/**
	 * Opens the file for reading; null when it cannot be opened.
	 */
	public static ParcelFileDescriptor openFile(String path) {
		try {
			return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
		} catch (FileNotFoundException e) {
			LOG.e(TAG, "openFile: " + path, e);
			return null;
		}
	}
}
