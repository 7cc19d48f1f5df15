/*
 * Exposes backup and restore to the cloud backup host through ContentProvider.call. Every method
 * name, argument and extras bundle is passed to the single MultipleBackupClientManager, which
 * wraps CloudSimpleBackupClient, and its returned bundle goes back to the caller. The table
 * methods query, getType, insert, delete and update do nothing and return null or zero.
 */
package com.samsung.accessibility.datamanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.scloud.lib.storage.internal.MultipleBackupClientManager;

/**
 * The provider that the cloud backup host calls: each call goes to one
 * MultipleBackupClientManager, which keeps restored records between its calls.
 */
public class CloudBackupProvider extends ContentProvider {

    /**
     * There is one manager per provider instance, so any state it keeps lasts as long as that
     * instance.
     */
    private final MultipleBackupClientManager manager =
            new MultipleBackupClientManager(new CloudSimpleBackupClient());

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return manager.handleRequest(getContext(), method, arg, extras);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
