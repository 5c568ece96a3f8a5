/*
 * Exercises the movie and video detail screen: the fields it fills, related titles that page in as
 * the list scrolls, the sections it hides for absent fields, watching through the player screen,
 * and downloads. open() goes through home and a tap. reopen() builds the screen with no intent, so
 * it shows whatever the Videomodel singleton and the saved preferences hold at that point.
 * Server-side counts are read with Screens.item before and after an action, and failed requests
 * are counted from the log with Screens.failures. The page size and proxy settings are system
 * properties that are reset in finally blocks.
 */
package com.download.chilltime;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.model.Videomodel;
import com.download.chilltime.ui.MainActivity;
import com.download.chilltime.ui.VideoDetail;
import com.download.chilltime.ui.liveStraming;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

import static com.download.chilltime.Screens.downloads;
import static com.download.chilltime.Screens.failures;
import static com.download.chilltime.Screens.history;
import static com.download.chilltime.Screens.home;
import static com.download.chilltime.Screens.item;
import static com.download.chilltime.Screens.next;
import static com.download.chilltime.Screens.queued;
import static com.download.chilltime.Screens.tap;
import static com.download.chilltime.Screens.text;
import static com.download.chilltime.Screens.titles;
import static com.download.chilltime.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    private static VideoDetail open(int row, int position) throws Exception {
        MainActivity home = home();
        tap(home, row, position);
        return next(home, VideoDetail.class);
    }

    /**
     * No intent is passed; the screen depends on state left by an earlier open or set on
     * Videomodel directly.
     */
    private static VideoDetail reopen() {
        return Robolectric.buildActivity(VideoDetail.class).setup().get();
    }

    @Test
    public void movieShowsItsDetailsAndRelatedTitlesThatPageAndOpenInPlace() throws Exception {
        // With three per page, the seven related titles arrive as pages of 3, 3 and 1, so
        // scrolling must trigger two further loads.
        System.setProperty("stub.pageSize", "3");
        try {
            // The views value is taken before the screen opens and is expected to match what the
            // screen shows.
            String views = item("movies", "The Long Harbor").getString("views");
            VideoDetail detail = open(R.id.vr_recycler_view, 0);
            assertEquals("The Long Harbor", text(detail, R.id.video_name));
            // Genres are expected joined with a trailing comma.
            assertEquals("Drama, Mystery,", text(detail, R.id.main_category));
            assertEquals("Hollywood", text(detail, R.id.sub_category));
            assertEquals("PG-13", text(detail, R.id.reted));
            // The length is shown as hours and minutes, in the form 2hr,15min.
            assertEquals("2hr,15min", text(detail, R.id.length_));
            // The actors line also ends with a comma and a space.
            assertEquals("Ana Reyes, Tom Vale, Iris Moon, ", text(detail, R.id.actors_));
            assertEquals("Hal Dorn", text(detail, R.id.director_));
            assertEquals("A lighthouse keeper finds a ship that left port thirty years ago.", text(detail, R.id.description_));
            assertEquals(views, text(detail, R.id.detail_view));
            // The actor list is expected to hold three entries, one for each actor named above.
            assertEquals(3, ((RecyclerView) detail.findViewById(R.id.actor)).getAdapter().getItemCount());
            detail.findViewById(R.id.trailor).performClick();
            // The trailer button starts a VIEW intent on the trailer address instead of playing
            // inside the app.
            Intent trailer = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, trailer.getAction());
            assertEquals("https://www.youtube.com/watch?v=trailer101", trailer.getDataString());

            RecyclerView related = detail.findViewById(R.id.related_list);
            until(() -> related.getAdapter() != null);
            // The loop ends only when all seven titles are in and the progress view is GONE, so no
            // page load is still pending.
            until(() -> { // scrolled to the end until the last page is in
                related.scrollToPosition(related.getAdapter().getItemCount() - 1);
                return related.getAdapter().getItemCount() == 7
                        && detail.findViewById(R.id.viewall_progress).getVisibility() == View.GONE;
            });
            assertEquals("Related List", text(detail, R.id.realeated_header));
            String chosen = titles(related).get(0);
            // Tapping a related title loads it into this same screen, so video_name changes
            // without a new activity.
            tap(detail, R.id.related_list, 0);
            assertEquals(chosen, text(detail, R.id.video_name));

        } finally {
            System.clearProperty("stub.pageSize");
        }
    }

    @Test
    public void videoListsItsAlbumAndHidesTheMovieParts() throws Exception {
        VideoDetail detail = open(R.id.hr_recycler_view, 0);
        RecyclerView related = detail.findViewById(R.id.related_list);
        until(() -> related.getAdapter() != null);
        // A video's related list is expected to be its album of three, under the album's own
        // header.
        assertEquals(3, related.getAdapter().getItemCount());
        assertEquals("Long Harbor Trailers", text(detail, R.id.realeated_header));
        for (int id : new int[]{R.id.genere_layout, R.id.rated_layout, R.id.video_detail}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
        // These two are INVISIBLE rather than GONE, so they keep their space in the layout.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.trailor).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.torrent_layout).getVisibility());
    }

    @Test
    public void watchOnlineCountsRecordsAndPlaysUntilBackReleasesThePlayer() throws Exception {
        // Views are read before watching; the server is expected to count exactly one more after
        // the play.
        int views = item("movies", "Night Circuit").getInt("views");
        VideoDetail detail = open(R.id.vr_recycler_view, 1);
        detail.findViewById(R.id.wath_online).performClick();
        liveStraming player = next(detail, liveStraming.class);
        assertEquals("Night Circuit", text(player, R.id.name));
        // The player's current media item is expected to point at the movie's own link.
        SimpleExoPlayer exo = (SimpleExoPlayer) ((StyledPlayerView) player.findViewById(R.id.playview)).getPlayer();
        assertEquals("http://media.chilltime.example/movies/102.mp4",
                exo.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("Night Circuit", history().get(0));
        // The count update is asynchronous, so it is polled.
        until(() -> item("movies", "Night Circuit").getInt("views") == views + 1);

        // The playback thread is captured before back, so its end can be observed after the screen
        // closes, showing the player was released.
        Thread playback = exo.getPlaybackLooper().getThread();
        player.onBackPressed();
        assertTrue(player.isFinishing());
        until(() -> !playback.isAlive());

        // A second player built from the same intent checks that the player is released when the
        // activity is recreated.
        ActivityController<liveStraming> turned = Robolectric.buildActivity(liveStraming.class, player.getIntent()).setup();
        Thread before = playback(turned.get());
        turned.recreate(); // the phone turned: the screen is built anew
        // Recreation must release the old player, so its playback thread has to stop; the rebuilt
        // screen has its own thread.
        until(() -> !before.isAlive());
        Thread after = playback(turned.get());
        turned.get().onBackPressed();
        // destroy completes the lifecycle after back, and the second player's thread must end too.
        turned.destroy();
        until(() -> !after.isAlive());
    }

    private static Thread playback(liveStraming player) {
        return ((SimpleExoPlayer) ((StyledPlayerView) player.findViewById(R.id.playview)).getPlayer()).getPlaybackLooper().getThread();
    }

    @Test
    public void relatedRequestsThatFailHideTheProgressAndPagingGoesOnWhenScrolled() throws Exception {
        // With five per page the list first shows five titles, and scrolling to position 4 asks
        // for the remaining two, for seven in all.
        System.setProperty("stub.pageSize", "5");
        try {
            // Tapping the first movie leaves its data in Videomodel for the reopen calls below.
            tap(home(), R.id.vr_recycler_view, 0);
            System.setProperty("http.proxyPort", "1"); // the API can't be reached
            VideoDetail offline = reopen();
            // Each failed request is logged with a throwable under the HSN tag, so a count of 1
            // marks the failure of the first page.
            until(() -> failures() == 1);
            // A failed page must not leave the progress view showing.
            assertEquals(View.GONE, offline.findViewById(R.id.viewall_progress).getVisibility());

            ApiServer.start();
            // queued returns once the first page's answer waits on the main looper but has not yet
            // landed, so cutting the proxy next affects only the request for the following page.
            VideoDetail detail = queued(VideoDetailTest::reopen);
            RecyclerView related = detail.findViewById(R.id.related_list);
            System.setProperty("http.proxyPort", "1"); // nor for the next page
            // The second failure is the next-page request, and the progress view must hide again.
            until(() -> failures() == 2);
            assertEquals(View.GONE, detail.findViewById(R.id.viewall_progress).getVisibility());
            // With the server back, scrolling to the last loaded item asks for the next page
            // again, and the list reaches seven.
            ApiServer.start();
            related.scrollToPosition(4);
            until(() -> related.getAdapter().getItemCount() == 7);
        } finally {
            System.clearProperty("stub.pageSize");
            // ApiServer.start() runs again here, as it does before each reconnect above.
            ApiServer.start();
        }
    }

    /**
     * Waits until the title has paged in, taps it, and checks that the screen now shows it.
     */
    private static void pick(VideoDetail detail, String title) throws Exception {
        RecyclerView related = detail.findViewById(R.id.related_list);
        until(() -> titles(related).contains(title));
        tap(detail, R.id.related_list, titles(related).indexOf(title));
        assertEquals(title, text(detail, R.id.video_name));
    }

    @Test
    public void aRelatedTitleShowsJustThePartsItHas() throws Exception {
        VideoDetail detail = open(R.id.vr_recycler_view, 2); // Paper Kites: every part
        pick(detail, "Sky Market"); // no torrent
        // With no torrent, only the torrent row turns INVISIBLE.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.torrent_layout).getVisibility());
        pick(detail, "Lantern Road"); // no link, torrent, trailer, rating or length
        // Absent links, trailer and rating make their views GONE, while the torrent row again goes
        // INVISIBLE.
        for (int id : new int[]{R.id.download, R.id.watch_layout, R.id.trailor, R.id.reted}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.torrent_layout).getVisibility());
        // An absent length leaves the length text empty.
        assertEquals("", text(detail, R.id.length_));
        // A complete title must bring every part back, so hiding is expected to be redone for each
        // title rather than carried over.
        pick(detail, "Grand Bazaar"); // every part again
        for (int id : new int[]{R.id.download, R.id.watch_layout, R.id.torrent_layout, R.id.trailor, R.id.reted}) {
            assertEquals(View.VISIBLE, detail.findViewById(id).getVisibility());
        }
        assertEquals("2hr,12min", text(detail, R.id.length_));
    }

    @Test
    public void downloadsAreCountedQueuedAndKeepTheirStateUnderTheirFileName() throws Exception {
        // Downloads are read first, so the server's count can be checked to rise by two, one for
        // each button.
        int downloads = item("movies", "The Long Harbor").getInt("downloads");
        VideoDetail detail = open(R.id.vr_recycler_view, 0);
        TextView download = detail.findViewById(R.id.download);
        TextView torrent = detail.findViewById(R.id.torrent_download);
        assertEquals("DOWNLOAD", download.getText().toString());
        download.performClick();
        torrent.performClick();
        // Both labels switch as soon as the buttons are clicked.
        assertEquals("DOWNLOADING", download.getText().toString());
        assertEquals("TORRENT DOWNLOADING", torrent.getText().toString());
        until(() -> item("movies", "The Long Harbor").getInt("downloads") == downloads + 2);
        // Each download's id is saved in preferences under the title plus an extension. The
        // extension picks the folder: .mp4 goes to Video and .torrent to torrent.
        String[] names = {"The Long Harbor.mp4", "The Long Harbor.torrent"};
        String[] links = {"http://media.chilltime.example/movies/101.mp4", "http://media.chilltime.example/torrents/101.torrent"};
        String[] folders = {"/ChillTime/Video/", "/ChillTime/torrent/"};
        for (int i = 0; i < names.length; i++) {
            DownloadManager.Request request = shadowOf(downloads()).getRequest(detail.pref.getLong(names[i], -1));
            assertEquals(links[i], shadowOf(request).getUri().toString());
            assertTrue(shadowOf(request).getDestination().getPath().endsWith(folders[i] + names[i]));
            // Marking both requests running lets the next click find a download in progress.
            shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        }
        // A click while the download runs only shows a toast and enqueues nothing more.
        download.performClick();
        assertEquals("Please wait downlaod is in process", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(downloads()).getRequestCount());

        // A freshly built screen reads the running state back through preferences and
        // DownloadManager, so the labels survive a rebuild.
        VideoDetail again = reopen();
        assertEquals("DOWNLOADING", text(again, R.id.download));
        assertEquals("TORRENT DOWNLOADING", text(again, R.id.torrent_download));
        for (String name : names) {
            shadowOf(shadowOf(downloads()).getRequest(detail.pref.getLong(name, -1))).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
        // Once both succeed, the labels return to their idle text and the video's key is removed
        // from preferences.
        VideoDetail done = reopen();
        assertEquals("DOWNLOAD", text(done, R.id.download));
        assertEquals("TORRENT", text(done, R.id.torrent_download));
        // Only the mp4 key's removal is asserted.
        assertFalse(done.pref.contains(names[0]));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network, a download click only shows a toast, and the request count stays at
        // two.
        shadowOf(network).setActiveNetworkInfo(null);
        done.findViewById(R.id.download).performClick();
        assertEquals("Internet is not connected", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void leftOutFieldsHideTheirPartsAndKeepTheirText() {
        // Videomodel is set directly, with no server, to check how absent fields are shown; a
        // duration of "unknown" is expected to appear as empty text.
        Videomodel.getInstance().setResouceModel(new Videomodel().setVideoName("Bare").setMaincategory("Movie")
                .setGener("Drama").setDuration("unknown"));
        VideoDetail bare = reopen();
        assertEquals("Drama", text(bare, R.id.main_category));
        assertEquals("", text(bare, R.id.length_));
        for (int id : new int[]{R.id.download, R.id.watch_layout, R.id.trailor, R.id.reted}) {
            assertEquals(View.GONE, bare.findViewById(id).getVisibility());
        }
        Videomodel.getInstance().setResouceModel(new Videomodel().setVideoName("Linked").setMaincategory("Movie")
                .setDownloadLink("http://media.chilltime.example/movies/x.mp4"));
        VideoDetail linked = reopen();
        assertEquals(View.VISIBLE, linked.findViewById(R.id.download).getVisibility());
        // With only a download link, the download button shows while the torrent row stays
        // INVISIBLE.
        assertEquals(View.INVISIBLE, linked.findViewById(R.id.torrent_layout).getVisibility());
    }
}
