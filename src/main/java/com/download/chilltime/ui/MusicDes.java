/*
 * Shows the track stored last in Videomodel's shared slot: its name, description and picture. PLAY
 * starts liveStraming with the track's download link and name as the "url" and "videoname" extras.
 * The slot is read once, so a later change to it does not affect an open screen.
 */
package com.download.chilltime.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.download.chilltime.R;
import com.download.chilltime.model.Videomodel;
import com.squareup.picasso.Picasso;

/**
 * The track chosen in a list: its picture, name and description; PLAY streams it.
 */
public class MusicDes extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_des);
        // This is null if no item was stored, and then the getter calls below throw.
        final Videomodel track = Videomodel.getInstance().getResourceModel();
        ((TextView) findViewById(R.id.music_name)).setText(track.getVideoName());
        ((TextView) findViewById(R.id.music_description)).setText(track.getDescritption());
        // An empty URL becomes null, so Picasso shows the placeholder instead of throwing.
        Picasso.with(this).load(track.getImgUrl().isEmpty() ? null : track.getImgUrl())
                .placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder)
                .into((ImageView) findViewById(R.id.music_img));
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), liveStraming.class);
                // The download link is what gets played; the parser fills it from the API's "link"
                // key.
                intent.putExtra("url", track.getDownloadLink());
                intent.putExtra("videoname", track.getVideoName());
                startActivity(intent);
            }
        });
    }
}
