/*
 * Sends one Java-serialized object to another process through a file descriptor. write returns
 * false on any IOException, including one thrown for a value that is not Serializable.
 */
package com.samsung.android.scloud.lib.storage.internal;

import android.os.ParcelFileDescriptor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

class IpcDataHandler<T>
{
	public boolean write(ParcelFileDescriptor pfd, T data)
	{
		try (FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
		     ObjectOutputStream oos = new ObjectOutputStream(fos))
		{
			oos.writeObject(data);
		}
		catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
