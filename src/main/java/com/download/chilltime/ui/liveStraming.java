/*
 * Full-screen player for a single stream. onCreate hides the system bars, reads a title and a
 * stream address from the launching Intent, and gives that address to an ExoPlayer shown in a
 * StyledPlayerView, which starts playing at once. onUserInteraction keeps putting the bar-hiding
 * flags back after each touch. The player field is created in onCreate and released by the Back
 * and destroy callbacks. update_Click sends a cached JSON request through Requests and only logs
 * what comes back.
 */
package com.download.chilltime.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.download.chilltime.R;
import com.download.chilltime.utilities.Requests;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.json.JSONObject;

public class liveStraming extends AppCompatActivity {
    private final Handler mHideHandler = new Handler();
    VideoView videoview ;
    MediaController mediacontroller;
    Intent intent;
    SimpleExoPlayer player;
    String VideoURL;
    ProgressDialog pDialog ;
    TextView name ;
    View decorView;
    private static final int UI_ANIMATION_DELAY = 300;
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each interaction posts a new delayed task on the main thread, so one second later the
        // decor view gets back the same visibility flags that onCreate sets.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getWindow().getDecorView().setSystemUiVisibility(6);
            }
        }, 1000);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.live_streaming);
        getWindow().setNavigationBarColor(Color.parseColor("#E6000000"));

        // decorView is assigned only on KitKat and later; on older versions it stays null and no
        // flags are set here. The change listener does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(6);
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int i) {
                        }
                    });
        }

        intent = getIntent();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        name = findViewById(R.id.name);
        // The caller must supply both a videoname and a url extra; the url is passed unchanged to
        // the player as the media address below.
        Log.d("HSN", intent.getStringExtra("videoname"));
        name.setText(intent.getStringExtra("videoname"));
        VideoURL = intent.getStringExtra("url");
        videoview = findViewById(R.id.videoviewer);
        StyledPlayerView playerView = findViewById(R.id.playview);
        // The player is built with the application context. This activity releases it in
        // onBackPressed, and in onDestroy when the screen goes without Back (a turn of the phone).
        player = new SimpleExoPlayer.Builder(getApplicationContext()).build();
        playerView.setControlDispatcher(new DefaultControlDispatcher());
        // Only in landscape does the player view stretch to fill its parent; this cast requires
        // the view's parent in live_streaming to be a LinearLayout.
        if (getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerView.getLayoutParams();
            params.width =  ViewGroup.LayoutParams.MATCH_PARENT;
            params.height =  ViewGroup.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(params);
        }
        playerView.setPlayer(player);
        // Controls stay hidden when playback starts or ends and appear only when the user taps.
        playerView.setControllerAutoShow(false);
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the player view still handles
                // taps itself.
                return false;
            }
        });
        MediaItem mediaItem = MediaItem.fromUri(VideoURL);
        player.setMediaItem(mediaItem);
        // No playback position is saved, so each new onCreate starts the stream again from the
        // beginning.
        player.prepare();
        player.play();

    }

    @Override
    public void onBackPressed() {
        player.release();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }

    private void update_Click(String url) {
        // Both outcomes are only logged, and nothing in the activity changes.
        Requests.createCacheDataFetchRequest(
                getApplicationContext(),
                url.replaceAll(" ","%20"),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {

                        Log.d("Response", String.valueOf(result));

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("HSN", "", error);

                    }
                });
    }
}
