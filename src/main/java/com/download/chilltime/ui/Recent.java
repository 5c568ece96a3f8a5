/*
 * Reads the whole history once, closes the helper, and lists the entry names in a ListView made in
 * code. A tap sends that entry's link and name to liveStraming. The list is not refreshed while
 * the screen stays open.
 */
package com.download.chilltime.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.download.chilltime.database.DatabaseAdapter;
import com.download.chilltime.database.MediaBean;

import java.util.ArrayList;

/**
 * My history: the played items, newest first; a tap plays one again.
 */
public class Recent extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseAdapter database = new DatabaseAdapter(getApplicationContext());
        final ArrayList<MediaBean> history = database.getAllMedia();
        // Closing here is possible because getAllMedia has already copied every row into MediaBean
        // objects.
        database.close();
        // names and history share indexes, so a tapped position picks the matching bean.
        ArrayList<String> names = new ArrayList<>();
        for (MediaBean bean : history) {
            names.add(bean.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), liveStraming.class);
                // Plays the stored link column, which holds whatever the caller of addMediaData
                // wrote there.
                intent.putExtra("url", history.get(position).getLink());
                intent.putExtra("videoname", history.get(position).getName());
                startActivity(intent);
            }
        });
        setContentView(list);
    }
}
