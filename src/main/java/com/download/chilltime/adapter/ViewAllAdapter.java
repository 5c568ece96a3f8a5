package com.download.chilltime.adapter;

import android.content.Context;

import com.download.chilltime.model.Videomodel;
import com.download.chilltime.reuseable.callback.OnClick;

import java.util.List;

/**
 * The items of a list screen's grid and of the related titles, shown as on the home rows.
 */
public class ViewAllAdapter extends Videoadapter {

    public ViewAllAdapter(Context context, List<Videomodel> list, OnClick listener) {
        super(context, list, listener);
    }

    public ViewAllAdapter(Context context, List<Videomodel> list, OnClick listener, String type) {
        super(context, list, listener, type);
    }
}
