/*
 * Collects sync records in insertion order, each holding a local id, sync key, timestamp, deleted
 * flag and tag. addSyncItem builds each record through a private builder, and callers read the
 * records back through an iterator and a count.
 */
package com.samsung.android.scloud.oem.lib.sync.file;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SyncItem {
    private List<SyncInnerItem> syncItemList = new ArrayList<>();

    /**
     * Null strings are stored unchanged, and no argument is checked before the record is appended.
     */
    public void addSyncItem(String localId, String syncKey, long timestamp, boolean deleted, String tag) {
        SyncInnerItem syncInnerItem = new SyncItemBuilder()
                .localId(localId)
                .syncKey(syncKey)
                .timestamp(timestamp)
                .deleted(deleted)
                .tag(tag)
                .build();
        // Duplicates are not detected, so the same local id can appear in several records.
        syncItemList.add(syncInnerItem);
    }

    public Iterator<SyncInnerItem> getSyncItem() {
        // Records come back in the order they were added.
        return syncItemList.iterator();
    }

    public int getSyncItemCount() {
        return syncItemList.size();
    }

    public static class SyncInnerItem {
        private String localId;
        private String syncKey;
        private long timestamp;
        private boolean deleted;
        private String tag;

        /**
         * The builder type is private to SyncItem, so only this class can obtain one and create
         * records.
         */
        SyncInnerItem(SyncItemBuilder builder) {
            this.localId = builder.localId;
            this.syncKey = builder.syncKey;
            this.timestamp = builder.timestamp;
            this.deleted = builder.deleted;
            this.tag = builder.tag;
        }

        public String getLocalId() {
            return localId;
        }

        public String getSyncKey() {
            return syncKey;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public String getTag() {
            return tag;
        }
    }

    private static class SyncItemBuilder {
        private String localId = null;
        private String syncKey = null;
        /**
         * These defaults matter only for fields a caller leaves unset; addSyncItem sets all five.
         */
        private long timestamp = 0;
        private boolean deleted = false;
        private String tag = null;

        SyncItemBuilder localId(String localId) {
            this.localId = localId;
            return this;
        }

        SyncItemBuilder syncKey(String syncKey) {
            this.syncKey = syncKey;
            return this;
        }

        SyncItemBuilder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        SyncItemBuilder deleted(boolean deleted) {
            this.deleted = deleted;
            return this;
        }

        SyncItemBuilder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Each call creates a new record holding the builder's current field values.
         */
        SyncInnerItem build() {
            return new SyncInnerItem(this);
        }
    }
}
