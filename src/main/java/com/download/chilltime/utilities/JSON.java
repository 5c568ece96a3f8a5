/*
 * Static helpers that walk the API's JSON. The getXJSONObject methods each take one key from an
 * object, getMovieJSON takes an object's "data" array, and the list methods turn an array into
 * SliderModel or Videomodel objects. A caller chains them: for example,
 * getMovieJSON(getMovieJSONObject(getMoviewdateJSONObject(response))) yields the movies array.
 * Required keys go through getJSONObject, getJSONArray or getInt, which throw JSONException when
 * the key is missing or has another type. Item fields go through optString and do not throw.
 */
package com.download.chilltime.utilities;

import com.download.chilltime.model.SliderModel;
import com.download.chilltime.model.Videomodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the API's answers. The home answer is {"status": 200, "data": {"movies", "videos",
 * "channels", "music", "slides", "genres", "update"}}, each row and list {"data": [...]}.
 * Item fields that the API leaves out are read as "".
 */
public class JSON {

    public static int getJSONResponseStatus(JSONObject response) throws JSONException {
        // getInt accepts a number or a numeric string, so 200 and "200" both read as 200. A
        // missing key throws.
        return response.getInt("status");
    }

    public static JSONObject getMoviewdateJSONObject(JSONObject object) throws JSONException {
        // Returns the answer's top-level "data" object, which holds every section.
        return object.getJSONObject("data");
    }

    public static JSONObject getMovieJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("movies");
    }

    public static JSONObject getVideosJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("videos");
    }

    public static JSONObject getChannelJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("channels");
    }

    public static JSONObject getMusicJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("music");
    }

    public static JSONObject getSliderJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("slides");
    }

    public static JSONObject geGenereJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("genres");
    }

    public static JSONObject getUpdate(JSONObject object) throws JSONException {
        return object.getJSONObject("update");
    }

    public static JSONArray getMovieJSON(JSONObject object) throws JSONException {
        return object.getJSONArray("data");
    }

    public static JSONArray getSliderJson(JSONObject object) throws JSONException {
        // Slides sit under the same "data" array key as item rows.
        return getMovieJSON(object);
    }

    /**
     * Categories have the shape of slides, without a link.
     */
    public static ArrayList<SliderModel> getGenereListFromJSONArray(JSONArray array) throws JSONException {
        return getSliderBeanListFromJSONArray(array);
    }

    public static ArrayList<SliderModel> getSliderBeanListFromJSONArray(JSONArray array) throws JSONException {
        // An empty array gives an empty list. optString turns an absent key into "", so a category
        // gets a link of "".
        ArrayList<SliderModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // An element that is not an object throws and aborts the whole list.
            JSONObject o = array.getJSONObject(i);
            list.add(new SliderModel(o.optString("id"), o.optString("title"), o.optString("image"), o.optString("link")));
        }
        return list;
    }

    public static List<Videomodel> getMovieBeanListFromJSONArray(JSONArray array) throws JSONException {
        return getBeanList(array, "Movie");
    }

    public static List<Videomodel> getallMovieBeanListFromJSONArray(JSONArray array) throws JSONException {
        return getBeanList(array, "Movie");
    }

    public static List<Videomodel> getVideoBeanListFromJSONArray(JSONArray array) throws JSONException {
        return getBeanList(array, "Video");
    }

    public static List<Videomodel> getChannelBeanListFromJSONArray(JSONArray array) throws JSONException {
        return getBeanList(array, "Channel");
    }

    public static List<Videomodel> getMusicBeanListFromJSONArray(JSONArray array) throws JSONException {
        return getBeanList(array, "Music");
    }

    public static List<Videomodel> getMusicBeanListFromJSONArrayAlbum(JSONArray array) throws JSONException {
        return getBeanList(array, "Music");
    }

    /**
     * The main category comes from the item, else from the kind of list it is in.
     */
    private static List<Videomodel> getBeanList(JSONArray array, String mainCategory) throws JSONException {
        // Example: {"id":"7","title":"X"} read as a "Video" list gives id "7", name "X", main
        // category "Video", and every other field "".
        List<Videomodel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // The fallback in optString(key, fallback) applies only when the key named by
            // Constants.MAINCATEGORY is absent, so a present but empty value stays "". Numbers
            // become their text, e.g. 42 becomes "42".
            list.add(new Videomodel().setId(o.optString("id")).setVideoName(o.optString("title"))
                    .setImgUrl(o.optString("image")).setDownloadLink(o.optString("link"))
                    .setTorrentLink(o.optString("torrent")).setTrailor(o.optString("trailer"))
                    .setMaincategory(o.optString(Constants.MAINCATEGORY, mainCategory))
                    .setCategoryId(o.optString("category_id")).setCategoryNmae(o.optString("category"))
                    .setGener(o.optString("genre")).setRated(o.optString("rated"))
                    .setDuration(o.optString("duration")).setActor(o.optString("actors"))
                    .setDirectors(o.optString("directors")).setDescritption(o.optString("description"))
                    .setViews(o.optString("views")).setDownload(o.optString("downloads"))
                    .setPrint(o.optString("print")).setAlbum(o.optString("album")));
        }
        return list;
    }
}
