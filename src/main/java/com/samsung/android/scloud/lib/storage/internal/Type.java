/*
 * Request type names passed to the client's prepare and complete calls.
 */
package com.samsung.android.scloud.lib.storage.internal;

public interface Type
{
	String BACKUP = "Backup";
	String RESTORE = "Restore";
}
