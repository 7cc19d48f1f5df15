/*
 * Base for backup client managers. Subclasses fill serviceHandlerMap with one handler per action
 * name, and getServiceHandler returns the matching handler, or null for an unknown action. The
 * helpers build reply bundles keyed by is_success, read the list of keys to upload from a passed
 * descriptor, and open a file for restore.
 */
package com.samsung.android.scloud.lib.storage.internal;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.samsung.android.scloud.oem.lib.LOG;
import com.samsung.android.scloud.oem.lib.common.IClientHelper;
import com.samsung.android.scloud.oem.lib.common.IServiceHandler;
import com.samsung.android.scloud.oem.lib.utils.FileTool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CommonBackupClientManager extends IClientHelper
{
	private static final String TAG = CommonBackupClientManager.class.getSimpleName();
	protected final Map<String, IServiceHandler> serviceHandlerMap = new HashMap<>();

	protected interface Key
	{
		String IS_SUCCESS = "is_success";
		String NAME = "name";
	}

	/**
	 * Like getResult(boolean), but the reply also carries a reason_code.
	 */
	protected Bundle getResult(boolean result, int reason)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean(Key.IS_SUCCESS, result);
		bundle.putInt("reason_code", reason);
		return bundle;
	}

	protected Bundle getResult(boolean result)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean(Key.IS_SUCCESS, result);
		return bundle;
	}

	@Override
	public IServiceHandler getServiceHandler(String action)
	{
		LOG.i(TAG, "getServiceHandler " + serviceHandlerMap);
		return serviceHandlerMap.get(action);
	}

	@SuppressWarnings("unchecked")
	protected List<String> getUploadKeyList(String action, Bundle bundle)
	{
		// Expects a Java-serialized ArrayList<String> on the descriptor. On a read or class error
		// it logs and returns null, which the backup handler treats as a request it cannot serve.
		ParcelFileDescriptor uploadKeyListPfd = bundle.getParcelable("upload_key_list_pfd");
		try (FileInputStream fis = new FileInputStream(uploadKeyListPfd.getFileDescriptor());
		     ObjectInputStream ois = new ObjectInputStream(fis))
		{
			ArrayList<String> uploadKeyList = (ArrayList<String>)ois.readObject();
			LOG.i(TAG, "[" + action + "] getUploadKeyList file : " + uploadKeyList.size());
			return uploadKeyList;
		}
		catch (ClassNotFoundException | IOException e) {
			LOG.e(TAG, "[" + action + "] can't read uploadKeyList");
		}
		return null;
	}

	protected Bundle restoreFile(String action, Bundle request)
	{
		LOG.i(TAG, "[" + action + "] RESTORE_FILE");
		Bundle result = new Bundle();
		String path = request.getString("path");
		// Without a path the reply is empty, with no is_success key at all, rather than an
		// explicit false.
		if (path != null) {
			LOG.i(TAG, "[" + action + "] RESTORE_FILE: path: " + path);
			result.putParcelable("file_descriptor", FileTool.openFile(path));
			result.putBoolean(Key.IS_SUCCESS, true);
		}
		return result;
	}
}
