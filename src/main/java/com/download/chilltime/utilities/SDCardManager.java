package com.download.chilltime.utilities;

/**
 * Where a downloaded file goes under the app's folders.
 */
public class SDCardManager {

    public static String getmediastaus(String fileName) {
        if (fileName.endsWith(".torrent")) {
            return Constants.TORRENT_DATA_PATH + "/" + fileName;
        } else if (fileName.endsWith(".apk")) {
            return Constants.MEDIA_PATH + "/" + fileName;
        }
        return Constants.VIDEO_DATA_PATH + "/" + fileName;
    }
}
