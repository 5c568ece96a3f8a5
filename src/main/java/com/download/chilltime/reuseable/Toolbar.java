/*
 * Looks up the activity's R.id.toolbar view, installs it as the support action bar and sets the
 * stored title on it. initializeView must run after setContentView so the toolbar can be found.
 * The activity must be an AppCompatActivity, or the casts throw ClassCastException.
 */
package com.download.chilltime.reuseable;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.download.chilltime.R;

/**
 * Makes the screen's toolbar (R.id.toolbar) its action bar, with the given title.
 */
public class Toolbar {
    private final String title;
    private final Activity activity;

    public Toolbar(String title, Activity activity) {
        this.title = title;
        this.activity = activity;
    }

    public void initializeView() {
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(title);
    }
}
