package com.download.chilltime.reuseable.callback;

import android.view.View;

/**
 * A tap on a listed item: its view, its position and its main category.
 */
public interface OnClick {
    void onClick(View view, int position, String type);
}
