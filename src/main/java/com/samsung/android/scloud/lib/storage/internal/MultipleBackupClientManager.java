/*
 * Serves the backup and restore protocol for a multi-record client by mapping each action name to
 * a handler that calls the IMultipleDataClient and answers with an is_success bundle. Backup reads
 * the requested keys, asks the client for their data and streams it as a JSON array through
 * RecordWriter. Restore reads that array back with RecordReader, lets the client choose download
 * paths and rewrites file paths. It then keeps the items in multipleDataSetList until
 * downloadComplete passes them to setData.
 */
package com.samsung.android.scloud.lib.storage.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.samsung.android.scloud.lib.storage.api.IMultipleDataClient;
import com.samsung.android.scloud.lib.storage.api.Result;
import com.samsung.android.scloud.lib.storage.data.MultipleDataSet;
import com.samsung.android.scloud.oem.lib.LOG;
import com.samsung.android.scloud.oem.lib.common.IServiceHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MultipleBackupClientManager extends CommonBackupClientManager
{
	private static final String TAG = MultipleBackupClientManager.class.getSimpleName();

	private final IMultipleDataClient multiBackupClient;
	/**
	 * Restored items waiting for downloadComplete. The list starts empty, so setData gets an empty
	 * list if no restore has run on this instance.
	 */
	private List<MultipleDataSet> multipleDataSetList = new ArrayList<>();

	public MultipleBackupClientManager(IMultipleDataClient client)
	{
		this.multiBackupClient = client;

		serviceHandlerMap.put("backupPrepare", new IServiceHandler() {
			@Override
			public Bundle handleServiceAction(Context context, Object globalObject, String action, Bundle request)
			{
				LOG.i(TAG, "[" + action + "] BACKUP_PREPARE");
				// prepare and complete get Type.BACKUP here and Type.RESTORE in the restore
				// handlers, so one client can tell the two flows apart.
				int result = multiBackupClient.prepare(context, Type.BACKUP);
				return getResult(Result.SUCCESS == result);
			}
		});

		serviceHandlerMap.put("getKeyAndDate", new IServiceHandler() {
			@Override
			public Bundle handleServiceAction(Context context, Object globalObject, String action, Bundle request)
			{
				ParcelFileDescriptor pfd = request.getParcelable("pfd");
				IpcDataHandler<Map<String, Long>> ipcDataHandler = new IpcDataHandler<>();
				Map<String, Long> uploadMap = multiBackupClient.getKeyMap(context);
				// A null or empty map from the client is still written, as an empty map, so the
				// reader gets a map rather than nothing. The reply is false only when pfd is
				// missing or the write fails.
				if (uploadMap == null || uploadMap.size() == 0) {
					uploadMap = new HashMap<>();
				}

				boolean result = pfd != null && ipcDataHandler.write(pfd, uploadMap);

				LOG.i(TAG, "[" + action + "] GET_KEY_AND_DATE " + result);
				return getResult(result);
			}
		});

		serviceHandlerMap.put("backup", new IServiceHandler() {
			@Override
			public Bundle handleServiceAction(Context context, Object globalObject, String action, Bundle request)
			{
				LOG.i(TAG, "[" + action + "] BACKUP");
				ParcelFileDescriptor metaPfd = request.getParcelable("meta_pfd");
				List<String> uploadKeyList = getUploadKeyList(action, request);

				Bundle bundle = new Bundle();
				// When either input is missing, the reply is an empty bundle without is_success.
				if (metaPfd == null || uploadKeyList == null) {
					LOG.i(TAG, "[" + action + "] BACKUP: meta_pfd or uploadKeyList is null");
					return bundle;
				}

				boolean result = false;
				RecordWriter recordWriter = new RecordWriter(metaPfd);
				try {
					LOG.i(TAG, "BACKUP " + uploadKeyList.size());
					// start writes the opening bracket and end in the finally block writes the
					// closing one, so the descriptor holds a complete JSON array even when getData
					// returns null.
					recordWriter.start();
					// This local list shadows the field, so backup leaves the restore state
					// untouched.
					List<MultipleDataSet> multipleDataSetList = multiBackupClient.getData(context, uploadKeyList);

					if (multipleDataSetList != null) {
						result = true;
						for (MultipleDataSet multipleDataSet : multipleDataSetList) {
							// The timestamp goes out as a string and the record as its JSON text;
							// for example, key k1 with time 5 becomes id "k1", timestamp "5".
							recordWriter.addRecordAndFiles(multipleDataSet.getKey(), String.valueOf(multipleDataSet.getTimeStamp()), multipleDataSet.getRecord().toString(), multipleDataSet.getFileList());
						}
					}
				} catch (IOException e) {
					result = false;
				} finally {
					try {
						// close sits in an inner finally so it runs even when end throws; an
						// exception from either one turns the reply to false.
						try {
							recordWriter.end();
						} finally {
							recordWriter.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}
				}
				bundle.putBoolean(Key.IS_SUCCESS, result);
				return bundle;
			}
		});

		serviceHandlerMap.put("backupComplete", new IServiceHandler() {
			@Override
			public Bundle handleServiceAction(Context context, Object globalObject, String action, Bundle request)
			{
				LOG.i(TAG, "[" + action + "] BACKUP_COMPLETE");
				multiBackupClient.complete(context, Type.BACKUP);
				return getResult(true);
			}
		});

		serviceHandlerMap.put("restorePrepare", new IServiceHandler() {
			@Override
			public Bundle handleServiceAction(Context context, Object globalObject, String action, Bundle request)
			{
				LOG.i(TAG, "[" + action + "] RESTORE_PREPARE");
				int result = multiBackupClient.prepare(context, Type.RESTORE);
				return getResult(Result.SUCCESS == result);
			}
		});

		serviceHandlerMap.put("restore", new IServiceHandler() {
			@Override
			public Bundle handleServiceAction(Context context, Object globalObject, String action, Bundle request)
			{
				LOG.i(TAG, "[" + action + "] RESTORE");
				Bundle result = new Bundle();
				ParcelFileDescriptor metaPfd = request.getParcelable("meta_pfd");
				ParcelFileDescriptor downloadPathMapPfd = request.getParcelable("download_path_map_pfd");
				IpcDataHandler<Map<String, String>> ipcDataHandler = new IpcDataHandler<>();

				RecordReader recordReader = new RecordReader(metaPfd);
				recordReader.start();
				boolean isSuccess = false;
				try {
					// Replaces the stored list with the items read from meta_pfd before any
					// download paths are looked up.
					multipleDataSetList = recordReader.getMultipleDataSetList();

					Map<String, String> downloadMap = multiBackupClient.getDownloadPathMap(context, multipleDataSetList);
					// A null or empty path map leaves file paths as recorded at backup time;
					// otherwise updateFilePath swaps them for the client's download paths.
					if (downloadMap == null || downloadMap.size() == 0) {
						downloadMap = new HashMap<>();
					} else {
						multipleDataSetList = updateFilePath(multipleDataSetList, downloadMap);
					}

					// True only if the path map, possibly empty, was written to
					// downloadPathMapPfd.
					isSuccess =  downloadPathMapPfd != null && ipcDataHandler.write(downloadPathMapPfd, downloadMap);
				} catch (IOException | JSONException e) {
					LOG.i(TAG, "[" + action + "] RESTORE " + e);
				}

				result.putBoolean(Key.IS_SUCCESS, isSuccess);
				return result;
			}
		});

		serviceHandlerMap.put("downloadComplete", new IServiceHandler() {
			@Override
			public Bundle handleServiceAction(Context context, Object globalObject, String action, Bundle request)
			{
				// Passes the list kept by the latest restore, whose file paths already point to
				// the download locations.
				boolean result = multiBackupClient.setData(context, multipleDataSetList);

				LOG.i(TAG, "[" + action + "] DOWNLOAD_COMPLETE " + result);
				return getResult(result);
			}
		});

		serviceHandlerMap.put("restoreFile", new IServiceHandler() {
			@Override
			public Bundle handleServiceAction(Context context, Object globalObject, String action, Bundle request)
			{
				return restoreFile(action, request);
			}
		});

		serviceHandlerMap.put("restoreComplete", new IServiceHandler() {
			@Override
			public Bundle handleServiceAction(Context context, Object globalObject, String action, Bundle request)
			{
				LOG.i(TAG, "[" + action + "] RESTORE_COMPLETE");
				multiBackupClient.complete(context, Type.RESTORE);
				return getResult(true);
			}
		});

		serviceHandlerMap.put("requestCancel", new IServiceHandler() {
			@Override
			public Bundle handleServiceAction(Context context, Object globalObject, String action, Bundle request)
			{
				LOG.i(TAG, "[" + action + "] REQUEST_CANCEL");
				// Only acknowledges the request: no client call is made, and stored restore state
				// is kept.
				return getResult(true);
			}
		});
	}

	/**
	 * Rebuilds each item with its files looked up by their recorded path. For example, the map
	 * {/a/p.jpg: /d/p.jpg} turns File(/a/p.jpg) into File(/d/p.jpg). A file with no entry is
	 * dropped from its item, but the item itself is kept.
	 */
	private List<MultipleDataSet> updateFilePath(List<MultipleDataSet> multipleDataSetList, Map<String, String> downloadPathMap)
	{
		List<MultipleDataSet> updateList = new ArrayList<>();
		for (MultipleDataSet multipleDataSet : multipleDataSetList) {
			List<File> fileList = multipleDataSet.getFileList();
			List<File> updateFileList = new ArrayList<>();
			for (File oldFile : fileList) {
				String newPath = downloadPathMap.get(oldFile.getPath());
				if (newPath != null) {
					updateFileList.add(new File(newPath));
				}
			}
			updateList.add(new MultipleDataSet(multipleDataSet.getKey(), multipleDataSet.getTimeStamp(), multipleDataSet.getRecord(), updateFileList));
		}
		return updateList;
	}

	/**
	 * Returns the same client for every action name.
	 */
	@Override
	public Object getClient(String actionName)
	{
		return multiBackupClient;
	}
}
