/*
 * Walks a user through music details, the watch history and the support screen, building each
 * started activity from the intent its tap produced. history() reaches the history screen through
 * side-menu position 5 and reads the ListView placed as the activity's content root. The history
 * test plays a channel and a movie, opens a track, then plays the same channel again. It expects
 * three entries with the replayed channel first, so a repeat is expected to move to the top rather
 * than be added twice.
 */
package com.download.chilltime;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.download.chilltime.ui.MainActivity;
import com.download.chilltime.ui.MusicDes;
import com.download.chilltime.ui.Recent;
import com.download.chilltime.ui.Support;
import com.download.chilltime.ui.VideoDetail;
import com.download.chilltime.ui.Viewall;
import com.download.chilltime.ui.liveStraming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.download.chilltime.Screens.home;
import static com.download.chilltime.Screens.next;
import static com.download.chilltime.Screens.open;
import static com.download.chilltime.Screens.tap;
import static com.download.chilltime.Screens.text;
import static org.junit.Assert.assertEquals;

/** Music details, my history and support. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Opens the music list from its home button and taps the given row; the returned screen is
     * built from the intent that tap started.
     */
    private static MusicDes track(MainActivity home, int position) throws Exception {
        Viewall music = open(home, R.id.music);
        tap(music, R.id.viewall_list, position);
        return next(music, MusicDes.class);
    }

    private static ListView history(MainActivity home) {
        ((ListView) home.findViewById(R.id.lstMenu)).performItemClick(null, 5, 5);
        Recent recent = next(home, Recent.class);
        // The list is taken as the first child of the content frame rather than found by id.
        return (ListView) ((ViewGroup) recent.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void trackShowsItselfAndPlaysItsLink() throws Exception {
        MusicDes track = track(home(), 1);
        assertEquals("Nocturne in Blue", text(track, R.id.music_name));
        assertEquals("A quiet piano nocturne.", text(track, R.id.music_description));
        track.findViewById(R.id.play).performClick();
        liveStraming player = next(track, liveStraming.class);
        assertEquals("http://media.chilltime.example/music/402.mp3", player.getIntent().getStringExtra("url"));
        assertEquals("Nocturne in Blue", text(player, R.id.name));
    }

    @Test
    public void historyHoldsEachPlayedItemOnceNewestFirstAndPlaysIt() throws Exception {
        MainActivity home = home();
        // Checked before any play, so the three entries below come only from this test's taps.
        assertEquals(0, history(home).getCount());
        tap(home, R.id.vrb_recycler_view, 0);
        next(home, liveStraming.class);
        tap(home, R.id.vr_recycler_view, 0);
        VideoDetail movie = next(home, VideoDetail.class);
        movie.findViewById(R.id.wath_online).performClick();
        next(movie, liveStraming.class);
        // Only the track's details are opened, without pressing play; the expected list still
        // places a name between the channel and the movie.
        track(home, 0);
        // Replaying the first channel must move it to the top instead of adding a fourth entry.
        tap(home, R.id.vrb_recycler_view, 0);
        next(home, liveStraming.class);

        ListView history = history(home);
        assertEquals(3, history.getCount());
        String[] newestFirst = {"City News 24", "Paper Sky", "The Long Harbor"};
        for (int i = 0; i < newestFirst.length; i++) {
            assertEquals(newestFirst[i], history.getItemAtPosition(i));
        }
        // Position 2 is the oldest entry, the movie, which is expected to play its movie link.
        history.performItemClick(null, 2, 2);
        // The list's context is the history activity, so its started intent is read from there.
        liveStraming player = next((Activity) history.getContext(), liveStraming.class);
        assertEquals("http://media.chilltime.example/movies/101.mp4", player.getIntent().getStringExtra("url"));
        assertEquals("The Long Harbor", text(player, R.id.name));
    }

    @Test
    public void supportShowsTheSupportText() {
        MainActivity home = Screens.launch();
        ((ListView) home.findViewById(R.id.lstMenu)).performItemClick(null, 6, 6);
        Support support = next(home, Support.class);
        // Compared with the string resource itself, so the check holds if the wording changes.
        TextView text = (TextView) ((ViewGroup) support.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(support.getString(R.string.support_text), text.getText().toString());
    }
}
