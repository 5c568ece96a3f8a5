/*
 * Shows the support_text string resource in a padded TextView made in code, with no layout file
 * and no toolbar.
 */
package com.download.chilltime.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.download.chilltime.R;

/**
 * The app's support text.
 */
public class Support extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Padding values are pixels.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.support_text);
        setContentView(text);
    }
}
