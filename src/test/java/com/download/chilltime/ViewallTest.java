package com.download.chilltime;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.model.Videomodel;
import com.download.chilltime.ui.MainActivity;
import com.download.chilltime.ui.MusicDes;
import com.download.chilltime.ui.VideoDetail;
import com.download.chilltime.ui.Viewall;
import com.download.chilltime.ui.liveStraming;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;

import static com.download.chilltime.Screens.failures;
import static com.download.chilltime.Screens.history;
import static com.download.chilltime.Screens.home;
import static com.download.chilltime.Screens.item;
import static com.download.chilltime.Screens.next;
import static com.download.chilltime.Screens.open;
import static com.download.chilltime.Screens.queued;
import static com.download.chilltime.Screens.tap;
import static com.download.chilltime.Screens.text;
import static com.download.chilltime.Screens.titles;
import static com.download.chilltime.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewallTest {

    /**
     * Hands until a lambda, so the adapter's titles can be compared again each time it runs; the
     * comparison is exact, so extra, missing or reordered titles all fail it.
     */
    private static void shows(Viewall screen, String... titles) throws Exception {
        List<String> expected = Arrays.asList(titles);
        until(() -> titles(screen.findViewById(R.id.viewall_list)).equals(expected));
    }

    /**
     * Clicks the row at this position in the latest dialog's android.R.id.list, passing the
     * position as the id too; the NiceSpinner picks below go through the AlertDialog's list view
     * instead.
     */
    private static void pick(int position) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, position, position);
    }

    @Test
    public void listsFillTheirGridAndPageToTheLastPage() throws Exception {
        MainActivity home = home();
        Viewall movies = open(home, R.id.movie);
        RecyclerView list = movies.findViewById(R.id.viewall_list);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Thirteen movies take two requests at the stub's default page size of 10: page 1 returns
        // items 0 to 9 with a next link, and page 2 returns items 10 to 12.
        until(() -> list.getAdapter().getItemCount() == 13);
        // Index 11 is on the second page, so this title shows the next page was appended.
        assertEquals("Sky Market", titles(list).get(11));
        list.scrollToPosition(12);
        until(() -> list.findViewHolderForAdapterPosition(12) != null);
        // For page 2, 2 * 10 = 20 is not below 13, so the stub's next link is null; reaching the
        // end must not add items or leave the progress showing.
        assertEquals(View.GONE, movies.findViewById(R.id.viewall_progress).getVisibility());
        assertEquals(13, list.getAdapter().getItemCount());

        RecyclerView videos = open(home, R.id.latest_heading).findViewById(R.id.viewall_list);
        assertEquals(2, ((GridLayoutManager) videos.getLayoutManager()).getSpanCount());
        // Six videos fit in one page of ten, so the count is checked without scrolling.
        assertEquals(6, videos.getAdapter().getItemCount());
    }

    @Test
    public void aPageThatFailsHidesItsProgressAndLoadsOnTheNextScroll() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.movie).performClick();
        Viewall movies = queued(() -> next(home, Viewall.class));
        RecyclerView list = movies.findViewById(R.id.viewall_list);
        System.setProperty("http.proxyPort", "1"); // the API can't be reached for the next page
        until(() -> failures() == 1);
        assertEquals(View.GONE, movies.findViewById(R.id.viewall_progress).getVisibility());
        // start() keeps the server that is already running and only sets http.proxyPort back to
        // its port, so requests reach the same catalog again.
        ApiServer.start();
        // Position 9 is the last of the first ten items; scrolling there is expected to retry the
        // failed page and bring the total to 13.
        list.scrollToPosition(9);
        until(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void searchShowsTheTitlesHoldingTheTextOrNoResult() throws Exception {
        Viewall movies = open(home(), R.id.movie);
        Toolbar toolbar = movies.findViewById(R.id.toolbar);
        MaterialSearchView search = movies.findViewById(R.id.search_view);
        // In the MaterialSearchView stub the EditText is the only child, added in its constructor.
        EditText box = (EditText) search.getChildAt(0);
        // The search item exists only after the toolbar menu is inflated, so the test waits for it
        // before clicking it.
        until(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        // Runs the click listener that the stub's setMenuItem installs, which makes the search
        // view visible.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(View.VISIBLE, search.getVisibility());
        box.setText("no such title");
        // Fires the stub's editor action listener, which passes the box text to the screen's
        // onQueryTextSubmit.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> "No result found".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = movies.findViewById(R.id.viewall_list);
        // Scrolling the emptied list must not fetch a page that would bring titles back.
        list.scrollBy(0, 600);
        until(() -> list.getChildCount() == 0);

        // In the stub, a submit that the listener does not take clears and hides the box, so the
        // item is clicked again to show it.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        // The stub's matches() lowercases both the title parameter and each title, so upper-case
        // HARBOR is expected to find The Long Harbor.
        box.setText("HARBOR");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(movies, "The Long Harbor");
    }

    @Test
    public void filtersQueryTheirPicksAndOtherKindsFilterByCategory() throws Exception {
        MainActivity home = home();
        Viewall movies = open(home, R.id.movie);
        assertTrue(movies.findViewById(R.id.nice_spinner).isShown());
        assertTrue(movies.findViewById(R.id.quatlity_spinner).isShown());
        movies.findViewById(R.id.genere_spinner).performClick();
        pick(7);
        // The stub wraps the genre list in commas, so an item listed as Drama,Thriller gives
        // ,drama,thriller, which contains ,drama,.
        shows(movies, "The Long Harbor", "Monsoon Letters", "Iron Meadow");
        assertEquals("Drama", text(movies, R.id.generetext));
        movies.findViewById(R.id.print_spinner).performClick();
        pick(6);
        // Grand Bazaar was not in the Drama result, so this print pick is expected to run a new
        // query rather than narrow the genre result.
        shows(movies, "The Long Harbor", "Monsoon Letters", "Grand Bazaar", "Iron Meadow");
        movies.findViewById(R.id.category_spinner).performClick();
        pick(2);
        shows(movies, "Monsoon Letters", "Grand Bazaar");
        assertEquals("Bollywood", text(movies, R.id.qualityname));

        movies.findViewById(R.id.nice_spinner).performClick();
        // Clicking row 1 calls the stub's onClick with which set to 1. That sets the shown text
        // and calls the screen's item-selected listener.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shows(movies, "Paper Kites", "Chai at Midnight");
        movies.findViewById(R.id.quatlity_spinner).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        shows(movies, "Paper Kites", "Chai at Midnight");
        movies.findViewById(R.id.nice_spinner).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 6, 6);
        shows(movies, "Monsoon Letters", "Grand Bazaar");

        Viewall channels = open(home, R.id.webchanel);
        assertFalse(channels.findViewById(R.id.nice_spinner).isShown());
        assertFalse(channels.findViewById(R.id.quatlity_spinner).isShown());
        // The stub treats category All or 0 as every category, and the channel spinner is expected
        // to start on All Category.
        assertEquals("All Category", text(channels, R.id.generetext));
        channels.findViewById(R.id.genere_spinner).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // Position 0 is ALL, so pick(1) below chooses News.
        assertEquals("ALL", choices.getItemAtPosition(0));
        assertEquals("News", choices.getItemAtPosition(1));
        pick(1);
        shows(channels, "City News 24", "World Desk");
    }

    @Test
    public void tappedItemsPlayChannelsShowTracksAndDetailTheRest() throws Exception {
        MainActivity home = home();
        Viewall channels = open(home, R.id.webchanel);
        tap(channels, R.id.viewall_list, 1);
        liveStraming player = next(channels, liveStraming.class);
        assertEquals("http://media.chilltime.example/live/302.m3u8", player.getIntent().getStringExtra("url"));
        assertEquals("Harbor Sports", history().get(0));

        Viewall music = open(home, R.id.music);
        // Read before the tap, since each views request makes the stub's count() add one to the
        // item in its in-memory catalog.
        int views = item("music", "Paper Sky").getInt("views");
        tap(music, R.id.viewall_list, 0);
        MusicDes track = next(music, MusicDes.class);
        assertEquals("Paper Sky", text(track, R.id.music_name));
        assertEquals("Paper Sky", history().get(0));
        // Opening the track is expected to send exactly one views request, so the count must reach
        // views + 1.
        until(() -> item("music", "Paper Sky").getInt("views") == views + 1);

        Viewall movies = open(home, R.id.movie);
        tap(movies, R.id.viewall_list, 2);
        // The stub's constructor tags every movie with maincategory Movie, and the detail screen
        // is expected to get that word as its HSN extra.
        assertEquals("Movie", next(movies, VideoDetail.class).getIntent().getStringExtra("HSN"));
        // Row 2 of the unfiltered movie list is expected to be Paper Kites, which the Videomodel
        // instance holds after the tap.
        assertEquals("Paper Kites", Videomodel.getInstance().getResourceModel().getVideoName());
    }
}
