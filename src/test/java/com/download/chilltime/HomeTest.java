/*
 * Covers the home screen: row headings and contents, the banner, the update offer, the offline
 * dialog, the banner's trailer view, the category buttons, the side menu, and taps that open
 * details or play a channel. Most tests go through Screens.home(), which starts the server and
 * waits for the loading view to be GONE. The offline test and the first half of the category test
 * call launch() directly, because they look at the screen without loaded data. Server behaviour is
 * steered by the system properties stub.pageSize and http.proxyPort.
 */
package com.download.chilltime;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.model.SliderModel;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.ui.MainActivity;
import com.download.chilltime.ui.Recent;
import com.download.chilltime.ui.Support;
import com.download.chilltime.ui.VideoDetail;
import com.download.chilltime.ui.Viewall;
import com.download.chilltime.ui.liveStraming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import static com.download.chilltime.Screens.downloads;
import static com.download.chilltime.Screens.history;
import static com.download.chilltime.Screens.home;
import static com.download.chilltime.Screens.launch;
import static com.download.chilltime.Screens.next;
import static com.download.chilltime.Screens.tap;
import static com.download.chilltime.Screens.text;
import static com.download.chilltime.Screens.titles;
import static com.download.chilltime.Screens.until;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeFillsRowsHeadingsBannerAndCategories() throws Exception {
        MainActivity home = home();
        assertEquals("Movie", text(home, R.id.Movie_main_category));
        assertEquals("Video", text(home, R.id.Video_main_category));
        assertEquals("Channel", text(home, R.id.Channel_main_category));
        // With no page size set, the movie row is expected to hold ten titles.
        assertEquals(10, titles(home.findViewById(R.id.vr_recycler_view)).size());
        assertEquals("The Long Harbor", titles(home.findViewById(R.id.vr_recycler_view)).get(0));
        assertEquals("Long Harbor: Teaser", titles(home.findViewById(R.id.hr_recycler_view)).get(0));
        assertEquals(Arrays.asList("City News 24", "Harbor Sports", "World Desk"), titles(home.findViewById(R.id.vrb_recycler_view)));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.image_slider)).getAdapter().getItemCount());
    }

    @Test
    public void emptyRowsStayEmptyWhileTheRestOfHomeFills() throws Exception {
        // A page size of zero makes the movie row come back empty while the banner still fills
        // with its two slides. The property is cleared in finally so later tests get full pages.
        System.setProperty("stub.pageSize", "0");
        try {
            MainActivity home = home();
            assertEquals(0, titles(home.findViewById(R.id.vr_recycler_view)).size());
            assertEquals(2, ((RecyclerView) home.findViewById(R.id.image_slider)).getAdapter().getItemCount());
            // A dialog is still expected to be showing; which one is not checked here.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("stub.pageSize");
        }
    }

    @Test
    public void offlineShowsInternetErrorWhoseButtonClosesTheApp() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, launch() is expected to show the internet error instead of
        // loading home.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity home = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Internet is not available", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polled, since the activity may only be marked finishing after a looper turn.
        until(home::isFinishing);
    }

    @Test
    public void updateOfferDownloadsTheApkOnYesAndClosesOnNo() throws Exception {
        MainActivity home = home();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The offer text names the version reported by the server.
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("Available version: 1.1"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The enqueued download id is saved in the activity's preferences under the apk file name,
        // and that id is how the request is found in DownloadManager.
        long id = home.pref.getLong("ChillTime.apk", -1);
        DownloadManager.Request request = shadowOf(downloads()).getRequest(id);
        assertEquals("http://downloads.chilltime.example/ChillTime-1.1.apk", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/ChillTime/ChillTime.apk"));

        // A second home shows the offer again. Declining must close it and enqueue nothing, which
        // leaves the request count at the one from the first half.
        home();
        offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(offer.isShowing());
        assertEquals(1, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void youtubeSlidePlaysTheTrailerUntilBack() throws Exception {
        MainActivity home = home();
        // Tapping the first slide is expected to show the in-page trailer view and load its embed
        // address into the WebView, without starting an activity.
        tap(home, R.id.image_slider, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.youtube_trailor).getVisibility());
        ShadowWebView player = shadowOf((android.webkit.WebView) home.findViewById(R.id.youtubePlayerView));
        assertEquals("https://www.youtube.com/embed/LongHarbor01", player.getLastLoadedUrl());
        // The first back press only hides the trailer view, and the activity must not finish on
        // it.
        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.youtube_trailor).getVisibility());
        assertFalse(home.isFinishing());
    }

    @Test
    public void categoriesOpenTheListOfTheirKind() throws Exception {
        System.setProperty("http.proxyPort", "1"); // the API can't be reached: no categories yet
        MainActivity early = launch();
        early.findViewById(R.id.movie).performClick();
        shadowOf(getMainLooper()).idle();
        // Without categories, a category tap only shows a wait toast and starts nothing.
        assertEquals("Please wait..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(early).getNextStartedActivity());

        // home() calls ApiServer.start() again, and this time the categories are expected to load.
        MainActivity home = home();
        // The three arrays run in parallel. The last three heading buttons reuse the Movies,
        // Videos and Channel types, and each tap is expected to leave that type's categories in
        // SliderModel.
        int[] buttons = {R.id.movie, R.id.video, R.id.webchanel, R.id.music, R.id.random_heading, R.id.latest_heading, R.id.game_heading};
        String[] types = {"Movies", "Videos", "Channel", "music", "Movies", "Videos", "Channel"};
        String[] firstCategory = {"All Category", "Trailers", "News", "Pop", "All Category", "Trailers", "News"};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(types[i], shadowOf(home).getNextStartedActivity().getStringExtra("Type"));
            // SliderModel is a shared singleton, so its first entry after each tap shows which
            // category list the button loaded.
            assertEquals(firstCategory[i], SliderModel.getInstance().getResourceModel().get(0).getTitle());
        }

        ListView menu = home.findViewById(R.id.lstMenu);
        String[] menuTypes = {"Movies", "music", "Videos", "Channel"};
        // Menu positions 1 to 4 open Viewall with the type at menuTypes[position - 1]; for
        // example, position 2 gives music. Position 0 is not tapped.
        for (int position = 1; position <= 4; position++) {
            menu.performItemClick(null, position, position);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(Viewall.class.getName(), opened.getComponent().getClassName());
            assertEquals(menuTypes[position - 1], opened.getStringExtra("Type"));
        }
        // Positions 5 and 6 open the history and support screens.
        menu.performItemClick(null, 5, 5);
        assertEquals(Recent.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        menu.performItemClick(null, 6, 6);
        assertEquals(Support.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void itemsFromHomeOpenTheirDetailsOrPlayTheChannel() throws Exception {
        MainActivity home = home();
        tap(home, R.id.vr_recycler_view, 1);
        next(home, VideoDetail.class);
        // The tapped second movie is expected in the Videomodel singleton, which is where the
        // detail screen's data is checked.
        assertEquals("Night Circuit", Videomodel.getInstance().getResourceModel().getVideoName());
        tap(home, R.id.hr_recycler_view, 0);
        VideoDetail video = next(home, VideoDetail.class);
        // An item from the video row marks its intent with HSN set to Video.
        assertEquals("Video", video.getIntent().getStringExtra("HSN"));

        tap(home, R.id.vrb_recycler_view, 0);
        liveStraming player = next(home, liveStraming.class);
        assertEquals("http://media.chilltime.example/live/301.m3u8", player.getIntent().getStringExtra("url"));
        assertEquals("City News 24", text(player, R.id.name));
        // Playing a channel puts it at the head of the watch history.
        assertEquals("City News 24", history().get(0));
    }
}
