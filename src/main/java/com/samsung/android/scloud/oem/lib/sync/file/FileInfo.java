/*
 * Maps attachment file names to timestamps; callers add pairs, iterate over the names, and look up
 * each timestamp by name.
 */
package com.samsung.android.scloud.oem.lib.sync.file;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FileInfo {
    private Map<String, Long> attachmentFileInfo = new HashMap<>();

    public void addFileInfo(String attachment, long timeStamp) {
        // A repeated name overwrites its earlier timestamp and leaves the count unchanged.
        attachmentFileInfo.put(attachment, timeStamp);
    }

    public Iterator<String> getFileName() {
        return attachmentFileInfo.keySet().iterator();
    }

    public long getTimeStamp(String attachment) {
        return attachmentFileInfo.get(attachment);
    }

    public int getFileInfoCount() {
        return attachmentFileInfo.size();
    }
}
