/*
 * Checks two utility layers without any screen. The first is JSON's list builders: they fill
 * absent keys with empty strings, and each builder stamps its own main category on items that name
 * none, while the movie builder keeps an item's own. The second is MediaDownloadManager's mapping
 * of DownloadManager states to Constants status strings. Download states are driven through
 * Robolectric's shadow request rather than a real transfer.
 */
package com.download.chilltime;

import android.app.DownloadManager;

import com.download.chilltime.model.SliderModel;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.utilities.Constants;
import com.download.chilltime.utilities.JSON;
import com.download.chilltime.utilities.MediaDownloadManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.download.chilltime.Screens.downloads;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void jsonReadsLeftOutFieldsAsEmptyAndTheKindAsMainCategory() throws Exception {
        // The first item has only a numeric id and a title; the second names its own maincategory.
        JSONArray items = new JSONArray("[{\"id\": 7, \"title\": \"Bare\"}, {\"title\": \"Own\", \"maincategory\": \"Video\"}]");
        List<Videomodel> movies = JSON.getallMovieBeanListFromJSONArray(items);
        Videomodel bare = movies.get(0);
        // The numeric id 7 is read back as the string "7".
        assertEquals("7", bare.getId());
        assertEquals("Bare", bare.getVideoName());
        assertEquals("Movie", bare.getMaincategory());
        // None of these keys is in the item, and every getter is expected to return an empty
        // string rather than null.
        for (String field : new String[]{bare.getImgUrl(), bare.getDownloadLink(), bare.getTorrentLink(), bare.getTrailor(),
                bare.getGener(), bare.getRated(), bare.getDuration(), bare.getActor(), bare.getDirectors(),
                bare.getDescritption(), bare.getViews(), bare.getDownload(), bare.getAlbum(), bare.getCategoryId()}) {
            assertEquals("", field);
        }
        assertEquals("Video", movies.get(1).getMaincategory());
        // The channel and music builders each stamp their own kind on the first item, which names
        // none.
        assertEquals("Channel", JSON.getChannelBeanListFromJSONArray(items).get(0).getMaincategory());
        assertEquals("Music", JSON.getMusicBeanListFromJSONArrayAlbum(items).get(0).getMaincategory());

        SliderModel slide = JSON.getSliderBeanListFromJSONArray(new JSONArray("[{\"id\": \"1\", \"image\": \"i\"}]")).get(0);
        assertEquals("", slide.getLink());
        assertEquals("", slide.getTitle());
        // The status field is read as an int, here 404.
        assertEquals(404, JSON.getJSONResponseStatus(new JSONObject("{\"status\": 404}")));
    }

    @Test
    public void downloadStatusMapsTheSystemStatesAndUnknownIds() {
        MediaDownloadManager.initDownloadManager(RuntimeEnvironment.getApplication());
        // An id that was never enqueued maps to STATUS_EMPTY.
        assertEquals(Constants.STATUS_EMPTY, MediaDownloadManager.checkStatus(42));
        long id = MediaDownloadManager.startDownload("a.mp4", "http://media.chilltime.example/a.mp4", "/sdcard/a.mp4");
        // 0 matches none of the five DownloadManager states, so the last pair checks the fallback
        // to STATUS_EMPTY.
        int[] states = {DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING, DownloadManager.STATUS_PAUSED,
                DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED, 0};
        String[] expected = {Constants.STATUS_PENDING, Constants.STATUS_RUNNING, Constants.STATUS_PAUSED,
                Constants.STATUS_SUCCESSFUL, Constants.STATUS_FAILED, Constants.STATUS_EMPTY};
        for (int i = 0; i < states.length; i++) {
            // Setting the shadow request's status changes what DownloadManager reports for this
            // id, so one download is stepped through every state in turn.
            shadowOf(shadowOf(downloads()).getRequest(id)).setStatus(states[i]);
            assertEquals(expected[i], MediaDownloadManager.checkStatus(id));
        }
    }
}
