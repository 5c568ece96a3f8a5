package com.download.chilltime.reuseable.callback;

/**
 * Reports the position that was picked in a slider or a list dialog.
 */
public interface OnDownloadComplete {
    void onDownloadComplete(int position);
}
