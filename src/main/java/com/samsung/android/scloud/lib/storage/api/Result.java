/*
 * Status codes for prepare; only SUCCESS counts as success.
 */
package com.samsung.android.scloud.lib.storage.api;

public interface Result
{
	int FAIL = 0;
	int SUCCESS = 1;
}
