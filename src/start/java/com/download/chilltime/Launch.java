/*
 * Finds the launcher activity through the package manager rather than by class name, then builds
 * it through Robolectric's full setup lifecycle after starting the stub API server. It idles the
 * main looper until the loading view is no longer VISIBLE or twenty seconds pass. It then reads
 * the banner count, binds every item of three home rows to collect their names, lists the side
 * menu and the message of any dialog still showing, and prints the gathered text to standard
 * output.
 */
package com.download.chilltime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.model.MenuModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README, not a test: starts the API stand-in, opens the app's launcher
 * activity under Robolectric as a phone's launcher would, lets the home screen load and prints
 * what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(screen, launch).setup().get();
        View loading = home.findViewById(R.id.before_populate);
        // Idles in 50 ms steps. The deadline also ends the loop, so a report is still printed if
        // loading never finishes.
        for (long end = System.currentTimeMillis() + 20000; loading.getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(getMainLooper()).idle();
        }
        StringBuilder out = new StringBuilder("\n==== " + launch.getComponent().getClassName() + " ====\n");
        out.append("Banner: ").append(((RecyclerView) home.findViewById(R.id.image_slider)).getAdapter().getItemCount())
                .append(" slides\n");
        // Each pair is a heading TextView id followed by the RecyclerView it labels.
        int[][] rows = {{R.id.Movie_main_category, R.id.vr_recycler_view}, {R.id.Video_main_category, R.id.hr_recycler_view},
                {R.id.Channel_main_category, R.id.vrb_recycler_view}};
        for (int[] row : rows) {
            out.append(((TextView) home.findViewById(row[0])).getText()).append(": ");
            RecyclerView list = home.findViewById(row[1]);
            RecyclerView.Adapter adapter = list.getAdapter();
            // A null adapter gives an empty row instead of a crash. Each item is bound to a
            // freshly created holder, so items that were never laid out on screen can still be
            // read.
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.append(i == 0 ? "" : " | ").append(((TextView) holder.itemView.findViewById(R.id.item_name)).getText());
            }
            out.append('\n');
        }
        ListAdapter menu = ((ListView) home.findViewById(R.id.lstMenu)).getAdapter();
        out.append("Side menu:");
        for (int i = 0; i < menu.getCount(); i++) {
            // Commas separate the names and a newline follows the last one; an empty menu leaves
            // the label with no newline.
            out.append(' ').append(((MenuModel) menu.getItem(i)).getName()).append(i < menu.getCount() - 1 ? "," : "\n");
        }
        // Only the most recent dialog is checked, and only if it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog: ").append(((TextView) dialog.findViewById(android.R.id.message)).getText()).append('\n');
        }
        System.out.println(out);
    }
}
