/*
 * Defines the string keys, method names and integer codes that the library's components use to
 * name requests and the values they exchange, grouped into nested constant interfaces by role. The
 * values, not the Java names, are what other code sees. Every field is a compile-time constant, so
 * its value is copied into each class that references it, and changing one means recompiling those
 * classes. Several values repeat across groups, such as "backup" and "complete", so a bare string
 * cannot tell which group it came from.
 */
package com.samsung.android.scloud.oem.lib.common;

/**
 * Holds only constants; fields of the nested interfaces are implicitly public, static and final,
 * so each group reads like CommonConstants.MODE.SYNC.
 */
public class CommonConstants {
    public static final String TYPE = "type";

    public static final String COMMAND = "command";
    public static final String BACKUP_NAME = "backup_name";
    public static final String BACKUP_VERSION = "backup_version";
    public static final String BACKUP_CONTENT_URI = "backup_content_uri";
    public static final String SYNC_SUPPORT_AUTHORITY = "scloud_support_authority";

    /**
     * Three mode names; MODE.BACKUP and MODE.RESTORE share their values with BACKUP_METHOD.BACKUP
     * and BACKUP_METHOD.RESTORE.
     */
    public interface MODE {
        String SYNC = "sync";
        String BACKUP = "backup";
        String RESTORE = "restore";
    }

    public interface FILE {
        String RESTOREFILE = "restorefile";
        String RESTOREITEM = "restoreitem";
    }

    /**
     * AVAILABLE is 0 and each failure code is a distinct nonzero number, so a new code must not
     * reuse an existing value.
     */
    public interface OperationCode {
        int AVAILABLE = 0;

        int FAIL_OCCUPIED_BY_OTHER_SERVICE = 324;
        int FAIL_OEM_NO_PERMISSION = 326;
    }

    /**
     * Method names are mostly camelCase, but GET_STATUS is written with an underscore, so values
     * cannot be derived from the Java names and must be matched exactly.
     */
    public interface BACKUP_METHOD {
        String BACKUP = "backup";
        String GET_CLIENT_INFO = "getClientInfo";
        String GET_STATUS = "get_status";

        String BACKUP_PREPARE = "backupPrepare";
        String BACKUP_ITEM = "backupItem";
        String BACKUP_COMPLETE = "backupComplete";
        String GET_REUSE_FILES = "getReuseFiles";
        String GET_REUSE_ITEMS = "getReuseItems";
        String GET_KEY_AND_DATE = "getKeyAndDate";

        String RESTORE = "restore";
        String RESTORE_PREPARE = "restorePrepare";
        String RESTORE_ITEM = "restoreItem";
        String RESTORE_FILE = "restoreFile";
        String RESTORE_COMPLETE = "restoreComplete";

        String PUT_RECORD = "putRecord";
        String GET_RECORD = "getRecord";
        String TRANSACTION_BEGIN = "transactionBegin";
        String TRANSACTION_END = "transactionEnd";

        String DELETE_RESTORE_FILE = "deleteRestoreFile";
        String REQUEST_CANCEL = "requestCancel";

        String GET_FILE_LIST = "getFileList";
        String GET_LARGE_FILE_LIST = "getLargeFileList";
        String GET_LARGE_HASH_LIST = "getLargeHashList";
        String COMPLETE_FILE = "completeFile";
        String GET_FILE_PATH = "getFilePath";
        String GET_FILE_META = "getFileMeta";
        String GET_ITEM_KEY = "getItemKey";
        String DOWNLOAD_COMPLETE = "downloadComplete";
        /**
         * Marked deprecated, as is CLEAR_REUSE_FILE_DB below; both still compile and keep their
         * values, but references to them are flagged.
         */
        @Deprecated
        String CHECK_AND_UPDATE_REUSE_DB = "checkAndUpdateReuseDB";
        @Deprecated
        String CLEAR_REUSE_FILE_DB = "clearReuseFileDB";
    }

    /**
     * The Java name and the value differ for DELETE, whose value is "deleteItem", so code
     * receiving the string must compare against the value.
     */
    public interface SYNC_METHOD {
        String PREPARE = "prepare";
        String IS_COLD_STARTABLE = "isColdStartable";
        String IS_SYNCABLE = "isSyncable";
        String GET_LOCAL_FILES = "getLocalFiles";
        String GET_LOCAL_INFO = "getLocalInfo";
        String DELETE = "deleteItem";
        String DOWNLOAD = "download";
        String GET_ATTACHMENT_INFO = "getAttachmentInfo";
        String UPLOAD = "upload";
        String LAST_SYNC_TIME = "lastSyncTime";
        String READY = "ready";
        String COMPLETE = "complete";
        String FILE_WRITE_DONE = "fileWriteDone";
    }

    /**
     * Each prefix ends with an underscore, so plain concatenation yields a separated name; for
     * example, FILE_ + "backup" gives "file_backup".
     */
    public interface PREFIX {
        String MULTI_ = "multi_";
        String FILE_ = "file_";
        String RECORD_ = "record_";
        String SYNC_ = "sync_";
    }

    /**
     * Keys are in snake_case, apart from STARTKEY, NEXTKEY and SOURCEKEY, which are camelCase; the
     * nested constant KEY.KEY has the value "key".
     */
    public interface KEY {
        String FILE_DESCRIPTOR = "file_descriptor";
        String RECORD_PFD = "record_pfd";
        String META_PFD = "meta_pfd";
        String PFD = "pfd";
        /**
         * The value is "idlist_file", not a "_pfd" form like its neighbours, so use this constant
         * rather than a naming pattern to build the key.
         */
        String IDLIST_PFD = "idlist_file";
        String UPLOAD_KEY_LIST_PFD = "upload_key_list_pfd";
        String DOWNLOAD_PATH_MAP_PFD = "download_path_map_pfd";

        String SIZE = "size";
        String MAX_COUNT = "max_count";
        String MAX_SIZE = "max_size";
        String START = "start";
        String OFFSET = "offset";
        String KEY = "key";
        String EXCEPTION = "exception";
        String COMPLETE = "complete";
        String IS_FAILED = "is_failed";
        String STARTKEY = "startKey";
        String NEXTKEY = "nextKey";
        String FILE_LIST = "file_list";
        String DELETED_FILE_LIST = "deleted_file_list";
        String UPLOAD_FILE_LIST = "upload_file_list";
        String PATH_LIST = "path_list";
        String PATH = "path";
        String ID = "id";
        String NAME = "name";
        String LABEL = "label";
        String EXTERNAL = "external";
        String CHECKSUM = "checksum";
        String HASH = "hash";
        String VALUE = "value";
        String RECORD = "record";
        String OBSERVING_URI = "observing_uri";
        String FILES = "files";

        String RCODE = "rcode";
        String TABLE_NAME = "table_name";
        /**
         * INDEX's value is "cid_table_index", whose wording is unrelated to its Java name.
         */
        String INDEX = "cid_table_index";

        String INSERTED_ID_LIST = "inserted_id_list";
        String SOURCEKEY = "sourceKey";
        String TIMESTAMP_LIST = "timestamp_list";
        String TIMESTAMP = "timestamp";
        String RECORD_ID = "record_id";
        String SERVER_ID = "server_id";
        String LOCAL_ID = "local_id";
        String CONTENT_SYNC_FILE = "content_sync_file";
        String RECORDS = "records";

        String SYNC_KEY = "sync_key";
        String TAG = "tag";
        String DOWNLOAD_FILE_PATH = "download_file_path";
        String UPLOAD_FILE_PATH = "upload_file_path";
        String REAL_PATH = "real_path";
        String DESCRIPTION = "description";
        /**
         * Uses the same words as SYNC_METHOD.IS_SYNCABLE but has a different value, "is_syncable"
         * against "isSyncable", so the two are not interchangeable.
         */
        String IS_SYNCABLE = "is_syncable";
        String ACCOUNT_NAME = "account_name";
        String ACCOUNT_TYPE = "account_type";
        String DATA_VERSION = "data_version";
        String DOWNLOAD_FILE_LIST = "download_file_list";
        String TO_UPLOAD_LIST = "to_upload_list";
        String TRANSFERRED = "transferred";
        String TOTAL = "total";
        String REASON_CODE = "reason_code";
        String IS_SUCCESS = "is_success";
        String DELETED = "deleted";
        String IS_COLD_START = "is_cold_start";
        String IS_COLD_STARTABLE = "is_cold_startable";
        String LAST_SYNC_TIME = "last_sync_time";
        String IS_CONTINUE = "is_continue";
        String NEED_RECOVER = "need_recover";
        String MODIFIED_TIME_NAME = "modified_time_name";
        String SUPPORT_BACKUP = "support_backup";
        String IS_ENABLE_BACKUP = "is_enable_backup";
        String IS_FIRST_BACKUP = "is_first_backup";
    }
}
