/*
 * Shared string constants: API endpoints built on one base address, device folders for saved
 * media, and status and availability keys.
 */
package com.download.chilltime.utilities;

import android.os.Environment;

public class Constants {

    public static final String BASE_URL = "http://api.mediaservice.example/api/v1/";



    // API main url
    public static final String PROGRAMM_PATH = BASE_URL+"home";
    // API URLS
    public static final String CHANNELVIEWALL_PATH = BASE_URL+"channels?includes=categories&order_by=adate,desc|id,desc";
    /**
     * The view-all addresses already carry their includes and ordering in the query string.
     */
    public static final String VIDEOVIEWALL_PATH = BASE_URL+"videos?includes=categories&order_by=adate,desc|id,desc";

    public static final String MOVIESVIEWALL_PATH = BASE_URL+"movies?includes=categories,mirrors&order_by=adate,desc|id,desc";
    public static final String MUSICALL_PATH = BASE_URL+"music?includes=categories,mirrors&order_by=adate,desc|id,desc";
    /**
     * The banner address is on a different host and is not built from BASE_URL.
     */
    public static final String BANNER = "http://slides.provider.example/cp/api/get_slides.php";
    /**
     * Both random addresses end in an open parameter, so a category or album name must be appended
     * to make a complete request.
     */
    public static final String RANDOMVIDEO = BASE_URL+"movies?includes=categories&order_by=random&category=";
    public static final String RANDOM_VIDEO = BASE_URL+"videos?albumName=";


    public static final String MAINCATEGORY = "maincategory";

    public static final String TORRENT_= "ChillTime";
    public static final String TORRENT_MUSIC= "Music";

    private static final String SD_CARD_FOLDER = "ChillTime";

    /**
     * This is read once when the class is initialised, so every path below is fixed from then on.
     * For example, with an external directory of /storage/emulated/0, VIDEO_DATA_PATH becomes
     * /storage/emulated/0/ChillTime/Video.
     */
    private static final String SD_CARD = Environment.getExternalStorageDirectory().getPath();

    public static final String AUDIO_DATA_PATH = SD_CARD + "/"+SD_CARD_FOLDER+"/Audio";

    public static final String VIDEO_DATA_PATH = SD_CARD + "/"+SD_CARD_FOLDER+"/Video";
    public static final String TORRENT_DATA_PATH = SD_CARD + "/"+SD_CARD_FOLDER+"/torrent";
    /**
     * This is the app's root folder with no subfolder; MEDIA_PATH_MUSIC instead points to the
     * shared Music folder beside it.
     */
    public static final String MEDIA_PATH = SD_CARD + "/"+SD_CARD_FOLDER+"";
    public static final String MEDIA_PATH_MUSIC = SD_CARD + "/Music";

    public static final String THUMBNAIL_FOLDER = "mediathumbs";
    public static final String THUMBNAIL_NAME = "thumb_";
    public static final String TRANSITION_NAME = "image_transition";

    /**
     * Each status and availability key is a distinct plain string.
     */
    public static final String STATUS_PENDING = "status_pending";
    public static final String STATUS_FAILED = "status_failed";
    public static final String STATUS_RUNNING = "status_running";
    public static final String STATUS_EMPTY = "status_empty";
    public static final String STATUS_PAUSED = "status_paused";
    public static final String STATUS_SUCCESSFUL = "status_successful";
    public static final String MEDIA_AVAILABLE = "media_available";
    public static final String MEDIA_NOT_AVAILABLE = "media_not_available";
    public static final String SD_CARD_NOT_AVAILABLE = "sd_card_not_available";
}
