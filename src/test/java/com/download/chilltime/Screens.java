package com.download.chilltime;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.database.DatabaseAdapter;
import com.download.chilltime.database.MediaBean;
import com.download.chilltime.ui.MainActivity;
import com.download.chilltime.ui.Viewall;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apistub.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens against the API stand-in, as a user would. */
final class Screens {

    /** Runs the main looper until the condition holds: answers of the stand-in arrive on it. */
    static void until(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("the screen did not get there in time");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Builds a screen while the stand-in holds back its answers (it answers under its own lock), then
     * waits, the main looper held, until the screen's first answer is queued: it lands at the next idle.
     */
    static <T extends Activity> T queued(Callable<T> screen) throws Exception {
        T built;
        synchronized (ApiServer.start()) {
            built = screen.call();
        }
        for (long end = System.currentTimeMillis() + 20000; shadowOf(getMainLooper()).isIdle(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("no answer came");
            }
        }
        return built;
    }

    /** How many requests the screens have logged as failed. */
    static long failures() {
        return ShadowLog.getLogsForTag("HSN").stream().filter(log -> log.throwable != null).count();
    }

    /** The app's start, its storage and network permissions granted at an earlier start. */
    static MainActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainActivity home() throws Exception {
        ApiServer.start();
        final MainActivity home = launch();
        until(() -> home.findViewById(R.id.before_populate).getVisibility() == View.GONE);
        return home;
    }

    /** The screen that the last tap started, checked to be of the given class, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list screen that a home button opens, once its first answer has landed. */
    static Viewall open(MainActivity home, int button) throws Exception {
        home.findViewById(button).performClick();
        Viewall screen = next(home, Viewall.class);
        RecyclerView list = screen.findViewById(R.id.viewall_list);
        until(() -> list.getAdapter() != null);
        return screen;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.item_name)).getText().toString());
        }
        return titles;
    }

    static void tap(Activity screen, int listId, int position) throws Exception {
        final RecyclerView list = screen.findViewById(listId);
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The names in the watch history, newest first. */
    static List<String> history() {
        DatabaseAdapter database = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        List<String> names = new ArrayList<>();
        for (MediaBean bean : database.getAllMedia()) {
            names.add(bean.getName());
        }
        database.close();
        return names;
    }

    static DownloadManager downloads() {
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** An item as the stand-in holds it now, asked for as the app asks, through the proxy. */
    static JSONObject item(String kind, String title) throws Exception {
        ApiServer.start();
        URL url = new URL("http://api.mediaportal.example/api/v1/" + kind + "?title=*" + title.replace(" ", "%20") + "*");
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data").getJSONObject(0);
        }
    }
}
