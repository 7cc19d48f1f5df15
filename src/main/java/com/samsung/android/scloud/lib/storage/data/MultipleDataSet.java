/*
 * Holds one backed-up item: its key, a non-negative timestamp, a required JSON record and the
 * files that belong to it. The constructor rejects invalid values with IllegalArgumentException.
 */
package com.samsung.android.scloud.lib.storage.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MultipleDataSet
{
	final private JSONObject record;
	private List<File> fileList;
	private String key;
	private long timeStamp;

	public MultipleDataSet(String key, long timeStamp, JSONObject record, List<File> fileList)
	{
		if (record == null) {
			throw new IllegalArgumentException();
		}
		this.record = record;
		// A null file list becomes an empty one, so getFileList and toString never see null; a
		// list that is passed in is stored as is, not copied.
		this.fileList = fileList == null ? new ArrayList<File>() : fileList;

		set(key, timeStamp);
	}

	public MultipleDataSet(String key, long timeStamp, JSONObject record)
	{
		this(key, timeStamp, record, new ArrayList<File>());
	}

	private void set(String key, long timeStamp)
	{
		if (key == null || timeStamp < 0) {
			throw new IllegalArgumentException();
		}
		this.key = key;
		this.timeStamp = timeStamp;
	}

	public String getKey()
	{
		return key;
	}

	public long getTimeStamp()
	{
		return timeStamp;
	}

	public JSONObject getRecord()
	{
		return record;
	}

	public List<File> getFileList()
	{
		return fileList;
	}

	public String toString()
	{
		// Prints only the number of files, not their paths.
		return "MultipleDataSet : " + key + " " + timeStamp + " " + getRecord().toString() + " " + getFileList().size();
	}
}
