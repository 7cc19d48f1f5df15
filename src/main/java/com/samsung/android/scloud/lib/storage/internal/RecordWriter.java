/*
 * Streams items as a JSON array into a descriptor. start opens the array, addRecordAndFiles
 * appends one object per item, end closes the array and close releases the writers. Each object
 * holds id, timestamp and record as strings. When the item has files, it also holds a files array
 * giving each file's absolute path, byte size and HashUtil.getFileSHA256 hash.
 */
package com.samsung.android.scloud.lib.storage.internal;

import android.os.ParcelFileDescriptor;
import android.util.JsonWriter;

import com.samsung.android.scloud.oem.lib.LOG;
import com.samsung.android.scloud.oem.lib.utils.HashUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

class RecordWriter
{
	private static String TAG = "RecordWriter";

	private FileWriter fileWriter;
	private JsonWriter jsonWriter;

	public RecordWriter(ParcelFileDescriptor pfd)
	{
		fileWriter = new FileWriter(pfd.getFileDescriptor());
		jsonWriter = new JsonWriter(fileWriter);
	}

	public void addRecordAndFiles(String id, String timeStamp, String jsonStr, List<File> fileList) throws IOException
	{
		try {
			jsonWriter.beginObject();
			jsonWriter.name("id").value(id);
			jsonWriter.name("timestamp").value(timeStamp);
			// The record is written as one escaped string, not as a nested object.
			jsonWriter.name("record").value(jsonStr);

			if (fileList != null && fileList.size() > 0) {
				jsonWriter.name("files");
				jsonWriter.beginArray();
				for (File file : fileList) {
					jsonWriter.beginObject();
					jsonWriter.name("path").value(file.getAbsolutePath());
					jsonWriter.name("size").value(file.length());
					jsonWriter.name("hash").value(HashUtil.getFileSHA256(file));
					jsonWriter.endObject();
				}
				jsonWriter.endArray();
			}
			jsonWriter.endObject();
			// Flushing after each item sends it to the descriptor at once instead of buffering the
			// whole array.
			jsonWriter.flush();
		} catch (IOException e) {
			LOG.e(TAG, "addRecordAndFiles ", e);
			// Rethrown so that the backup handler reports failure.
			throw e;
		}
	}

	public void start()
	{
		if (jsonWriter == null) return;
		try {
			jsonWriter.beginArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * end must come before close, because JsonWriter.close throws on an unfinished document.
	 */
	public void end() throws IOException
	{
		try {
			if (jsonWriter != null) {
				jsonWriter.endArray();
				jsonWriter.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public void close() throws IOException
	{
		try
		{
			jsonWriter.close();
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
}
