/*
 * Parses the JSON array written by RecordWriter back into MultipleDataSet items. start consumes
 * the opening bracket, and getMultipleDataSetList then reads objects until the array ends, so
 * start must be called first. close releases both readers.
 */
package com.samsung.android.scloud.lib.storage.internal;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.JsonReader;

import com.samsung.android.scloud.lib.storage.data.MultipleDataSet;
import com.samsung.android.scloud.oem.lib.LOG;
import com.samsung.android.scloud.oem.lib.utils.SCloudParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecordReader
{
	private static String TAG = "RecordWriter";

	private FileReader fileReader;
	private JsonReader jsonReader;

	public RecordReader(ParcelFileDescriptor pfd)
	{
		fileReader = new FileReader(pfd.getFileDescriptor());
		jsonReader = new JsonReader(fileReader);
	}

	public List<MultipleDataSet> getMultipleDataSetList() throws IOException, JSONException
	{
		List<MultipleDataSet> multipleDataSetList = new ArrayList<>();
		// Stops at the closing bracket without consuming it.
		while (jsonReader.hasNext()) {
			JSONObject obj = SCloudParser.toJSONObject(jsonReader);
			// Missing fields fall back to org.json defaults: an empty id and timestamp 0. The
			// writer stores the timestamp as a string such as "5", which optLong parses back to 5.
			String key = obj.optString("id");
			long time = obj.optLong("timestamp");
			String jsonStr = obj.optString("record");
			JSONObject record = null;
			// An empty record leaves record null, and the MultipleDataSet constructor then throws
			// IllegalArgumentException.
			if (!TextUtils.isEmpty(jsonStr)) {
				record = new JSONObject(jsonStr);
			}

			MultipleDataSet multipleDataSet = new MultipleDataSet(key, time, record, getFileList(obj));
			LOG.d(TAG, "getMultipleDataSetList " + multipleDataSet.toString());
			multipleDataSetList.add(multipleDataSet);
		}
		return multipleDataSetList;
	}

	public void start()
	{
		if (jsonReader == null) return;
		try {
			jsonReader.beginArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void close()
	{
		try
		{
			jsonReader.close();
			fileReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private List<File> getFileList(JSONObject obj) throws JSONException
	{
		List<File> fileList = new ArrayList<>();
		JSONArray filesArray;

		// The writer leaves out files for an item that has none, so a missing array means an empty
		// file list; the size and hash entries are never read.
		try {
			filesArray = obj.getJSONArray("files");
		} catch (JSONException e) {
			filesArray = new JSONArray();
		}

		for (int i = 0; i < filesArray.length(); i++) {
			JSONObject jsonObject = filesArray.getJSONObject(i);
			// An entry without a path throws JSONException to the caller.
			String path = jsonObject.getString("path");
			fileList.add(new File(path));
		}
		return fileList;
	}
}
