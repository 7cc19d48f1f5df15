/*
 * Callbacks through which the backup manager reads, lists and writes an app's keyed records and
 * their files.
 */
package com.samsung.android.scloud.lib.storage.api;

import android.content.Context;

import com.samsung.android.scloud.lib.storage.data.MultipleDataSet;

import java.util.List;
import java.util.Map;

public interface IMultipleDataClient
{
	/**
	 * Result.SUCCESS lets the operation go ahead; any other value is reported to the caller as
	 * failure.
	 */
	int prepare(Context context, String requestType);
	void complete(Context context, String requestType);

	List<MultipleDataSet> getData(Context context, List<String> keyList);

	Map<String, String> getDownloadPathMap(Context context, List<MultipleDataSet> dataList);
	boolean setData(Context context, List<MultipleDataSet> dataList);

	Map<String, Long> getKeyMap(Context context);
}
