package com.jaedongchicken.ytplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for the YouTube player view, which no registry serves, and for YouTube itself, which is
 * not rebuilt: a web view that opens YouTube's embed page of the given video id, 16:9 across the
 * screen. Play and pause resume and pause the page and are reported to the listener.
 */
public class YoutubePlayerView extends WebView {
    private YouTubeListener listener;

    public enum STATE {
        PLAYING, PAUSED
    }

    public interface YouTubeListener {
        void logs(String log);

        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String arg);

        void onPlaybackRateChange(String arg);

        void onError(String arg);

        void onApiChange(String arg);

        void onCurrentSecond(double second);

        void onDuration(double duration);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlayerHeight(Context context) {
        getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        requestLayout();
    }

    public void initialize(String videoId, YouTubeListener listener) {
        this.listener = listener;
        getSettings().setJavaScriptEnabled(true);
        loadUrl("https://www.youtube.com/embed/" + videoId);
        listener.onReady();
    }

    public void play() {
        onResume();
        listener.onStateChange(STATE.PLAYING);
    }

    public void pause() {
        onPause();
        listener.onStateChange(STATE.PAUSED);
    }
}
