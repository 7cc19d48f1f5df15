package com.samsung.android.scloud.oem.lib;

/**
 * Purpose : gives information about the library version.
 **/
public class History {
	/**
	 * Current Library name
	 **/
	public static final String LIB_NAME = "SCloudLib_v2";
	/**
	 * Current Library Version
	 **/
	public static final String LIB_VERSION = "NO_SUPPORT";

}
