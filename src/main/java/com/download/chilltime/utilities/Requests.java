package com.download.chilltime.utilities;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * GETs of a JSON object on one Volley queue. Lists are fetched fresh; the cache variant lets
 * Volley keep the answer as the server's headers allow.
 */
public class Requests {
    private static RequestQueue queue;

    public static void createDataFetchRequest(Context context, String url, Response.Listener<JSONObject> listener,
                                              Response.ErrorListener errorListener) {
        add(context, new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener).setShouldCache(false));
    }

    public static void createCacheDataFetchRequest(Context context, String url, Response.Listener<JSONObject> listener,
                                                   Response.ErrorListener errorListener) {
        add(context, new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener));
    }

    private static synchronized void add(Context context, Request<?> request) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(request);
    }
}
