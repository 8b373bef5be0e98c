/*
 * Callback through which download code reports a size value as an int.
 */
package com.jalmetec.lionKing.activity.download.download;

public interface DownloadProgressListener{
    public void onDownloadSize(int size);
}
