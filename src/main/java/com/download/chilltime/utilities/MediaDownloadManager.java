/*
 * Keeps the system DownloadManager in a static field set by initDownloadManager, which must run
 * before startDownload or checkStatus. startDownload enqueues the URL to be saved at the given
 * file path and returns the id the system assigns. checkStatus looks that id up and maps the
 * system's status code to a Constants.STATUS_* string.
 */
package com.download.chilltime.utilities;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * Hands downloads to the system download manager and reports their state as a Constants.STATUS_*.
 */
public class MediaDownloadManager {
    private static DownloadManager downloadManager;

    public static void initDownloadManager(Context context) {
        // Any context works, since only the system service handle is kept.
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static long startDownload(String name, String url, String path) {
        // The title is shown in the system's download notification.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setDestinationUri(Uri.fromFile(new File(path)));
        // The returned id is the only handle on this download; keep it to pass to checkStatus
        // later.
        return downloadManager.enqueue(request);
    }

    public static String checkStatus(long id) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        try {
            // An unknown or removed id yields no row and is reported as STATUS_EMPTY, the same as
            // an unrecognised status code.
            if (cursor == null || !cursor.moveToFirst()) {
                return Constants.STATUS_EMPTY;
            }
            switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                case DownloadManager.STATUS_PENDING:
                    return Constants.STATUS_PENDING;
                case DownloadManager.STATUS_RUNNING:
                    return Constants.STATUS_RUNNING;
                case DownloadManager.STATUS_PAUSED:
                    return Constants.STATUS_PAUSED;
                case DownloadManager.STATUS_SUCCESSFUL:
                    return Constants.STATUS_SUCCESSFUL;
                case DownloadManager.STATUS_FAILED:
                    return Constants.STATUS_FAILED;
                default:
                    return Constants.STATUS_EMPTY;
            }
        } finally {
            // The finally block runs on every return, including the early one, so the cursor is
            // always closed when it exists.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
