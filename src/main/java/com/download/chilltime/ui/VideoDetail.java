/*
 * Shows the details of one movie or video title, read from the shared Videomodel instance, and
 * lets the user play it, download it or its torrent, and browse related titles in the same screen.
 * onCreate prepares the download manager and database, then initialize binds the views and calls
 * populate, which fills them for the current title and starts getmovie to load the related list;
 * listener then wires the buttons. Scrolling near the end of the related list calls update with
 * the next-page link, guarded by isupdating. Tapping a related item goes through descriptionPage,
 * which replaces videomodel and runs populate again. Download state is shared through the "My
 * Pref" preferences, where each file name maps to a download reference id that isMediaDownloading
 * checks with MediaDownloadManager.
 */
package com.download.chilltime.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.download.chilltime.R;
import com.download.chilltime.adapter.ActorAdapter;
import com.download.chilltime.adapter.Videoadapter;
import com.download.chilltime.adapter.ViewAllAdapter;
import com.download.chilltime.database.DatabaseAdapter;
import com.download.chilltime.database.MediaBean;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.reuseable.callback.OnClick;
import com.download.chilltime.utilities.JSON;
import com.download.chilltime.utilities.MediaDownloadManager;
import com.download.chilltime.utilities.Requests;
import com.download.chilltime.utilities.SDCardManager;
import com.download.chilltime.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetail extends AppCompatActivity {
    /**
     * Items of the related list. It is replaced by each first-page response in getmovie and
     * appended to by update.
     */
    List<Videomodel> allvideo;
    final boolean mScrollable = true;
    RecyclerView related_list, actor;
    LinearLayoutManager myLayoutManager;
    ArrayList<Videomodel> movies;
    ProgressBar viewall_progress;
    ViewAllAdapter adapter;
    VideoView videoview;
    TextView download, tralor_btn, download_txt;
    MediaController mediaController;
    long refrenceId = -1;
    Videoadapter videoadapter, movieadapter;
    TextView reted, download_msg;
    RelativeLayout parent1, genere_layout, movie_layout, rated_layout;

    LinearLayout video_layout, video_detail, download_layout_, header;
    ImageView videoimage, vidoe_playholder, change_img, play_, wath_online, play_icon;
    TextView video_name, release_, length_, description_,
            quality_, added_, country_, language_, writer_, torrent_download;
    View view_;
    TextView detail_view, detail_download, torrent_txt, watchonline_txt, watch_,
            total_view, total_download, genre_, sub_category, main_category,
            detail_view_temp, detail_download_temp, realeated_header;
    ReadMoreTextView director_, actors_;
    LinearLayout videodetail_temp, trailor;
    OnClick listener;
    RelativeLayout view_down;
    TextView rating_;
    /**
     * Maps a download file name, the title plus an extension, to the reference id returned by
     * MediaDownloadManager.startDownload. isMediaDownloading removes entries whose download is no
     * longer active.
     */
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    /**
     * Title currently shown. descriptionPage replaces it, and every click handler and response
     * callback reads it when it runs, so they act on the latest title.
     */
    Videomodel videomodel;
    Intent i;
    DatabaseAdapter database;
    String mainCat;
    LinearLayout torent_download, torrent_layout, watch_layout;
    ActorAdapter actorAdapter;
    /**
     * Link to the next page from the last response's links.next. It stays null until a response
     * carrying links has been parsed.
     */
    String nextlink;
    /**
     * True while a next-page request is in flight, so repeated scroll events do not send the same
     * page twice.
     */
    boolean isupdating = false;
    ScrollView lockablescroll;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_detail);
        // Set up before initialize, because populate already calls isMediaDownloading, which asks
        // MediaDownloadManager for download statuses.
        MediaDownloadManager.initDownloadManager(getApplicationContext());

        // Created before listener, whose watch-online handler writes to this database.
        database = new DatabaseAdapter(getApplicationContext());
        initialize();
        // Runs after initialize because it attaches handlers to views found there. It also sets
        // the click callback that getmovie's response passes to the related-list adapter.
        listener();
        lockablescroll.fullScroll(ScrollView.FOCUS_UP);


    }

    private void initialize() {
        torrent_layout = findViewById(R.id.torrent_layout);
        download_msg = findViewById(R.id.download_msg);
        lockablescroll = findViewById(R.id.lockablescroll);
        realeated_header = findViewById(R.id.realeated_header);
        viewall_progress = findViewById(R.id.viewall_progress);
        related_list = findViewById(R.id.related_list);
        related_list.setItemAnimator(new DefaultItemAnimator());
        related_list.setHasFixedSize(true);
        related_list.setNestedScrollingEnabled(false);
        actor = findViewById(R.id.actor);
        // Actors are laid out in one horizontal row, and nested scrolling is off so the outer
        // ScrollView handles vertical drags.
        actor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        actor.setItemAnimator(new DefaultItemAnimator());
        actor.setHasFixedSize(true);
        actor.setNestedScrollingEnabled(false);
        // Pages the related list: each scroll checks how close the last visible item is to the
        // end.
        related_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean loadMore;
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                myLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                int lastVisibleItemPosition = myLayoutManager.findLastVisibleItemPosition();
                // load the next page when fewer than 10 items remain ahead
                if (lastVisibleItemPosition + 9 >= totalItemCount) {
                    loadMore = true;
                } else {
                    loadMore = false;
                }

                // A page is requested only when the list is non-empty, no request is in flight,
                // and nextlink is neither null nor the text "null", which org.json's getString
                // returns for a JSON null.
                if (totalItemCount > 0 && loadMore
                        && (!isupdating && nextlink != null && !nextlink.equals("null"))) {
                    // Set before the request so later scroll events are ignored until update
                    // clears the flag on success or failure.
                    isupdating = true;
                    viewall_progress.setVisibility(View.VISIBLE);
                    update(nextlink);
                }
                Log.d("POS", String.valueOf(totalItemCount));
                Log.d("POS", String.valueOf(lastVisibleItemPosition));

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        allvideo = new ArrayList<>();
        genere_layout = findViewById(R.id.genere_layout);
        detail_download_temp = findViewById(R.id.detail_download_temp);
        detail_view_temp = findViewById(R.id.detail_view_temp);
        videodetail_temp = findViewById(R.id.videodetail_temp);
        watch_layout = findViewById(R.id.watch_layout);
        detail_download = findViewById(R.id.detail_download);
        detail_view = findViewById(R.id.detail_view);
        related_list = findViewById(R.id.related_list);
        videoimage = findViewById(R.id.videoimage);
        video_detail = findViewById(R.id.video_detail);

        rated_layout = findViewById(R.id.rated_layout);
        // The title to show is read from the shared Videomodel instance.
        videomodel = Videomodel.getInstance().getResourceModel();
        reted = findViewById(R.id.reted);
        // Private preferences that hold the download reference ids described at the pref field.
        pref = getApplicationContext().getSharedPreferences("My Pref", MODE_PRIVATE);
        editor = pref.edit();
        torrent_download = findViewById(R.id.torrent_download);
        wath_online = findViewById(R.id.wath_online);
        download = findViewById(R.id.download);
        sub_category = findViewById(R.id.sub_category);
        main_category = findViewById(R.id.main_category);
        video_name = findViewById(R.id.video_name);
        release_ = findViewById(R.id.release_);
        length_ = findViewById(R.id.length_);
        actors_ = findViewById(R.id.actors_);
        director_ = findViewById(R.id.director_);
        description_ = findViewById(R.id.description_);
        trailor = findViewById(R.id.trailor);
        // populate shows or hides the trailer for each title it shows. It also starts the related-list
        // request asynchronously, so setting the layout manager just after this still happens before
        // any results arrive.
        populate(videomodel);
        related_list.setHasFixedSize(true);
        related_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void populate(Videomodel videomodel) {

        try {
            actor.setVisibility(View.VISIBLE);
            // Each comma-separated actor name becomes one item. If reading or splitting the actor
            // text throws, the row is hidden instead.
            actorAdapter = new ActorAdapter(getApplicationContext(), videomodel.getActor().split(","));
            actor.setAdapter(actorAdapter);
        } catch (Exception e) {
            actor.setVisibility(View.GONE);
        }

        try {
            // The placeholder is shown both when the image load fails, through error, and when
            // building the request throws.
            Picasso.with(getApplication()).load(videomodel.getImgUrl()).error(R.mipmap.placeholder)
                    .into(videoimage);
        } catch (Exception e) {
            Picasso.with(getApplication()).load(R.mipmap.placeholder).error(R.mipmap.placeholder)
                    .into(videoimage);
        }
        // Only the "Movie" category shows the download message.
        if (videomodel.getMaincategory().equals("Movie")) {
            download_msg.setVisibility(View.VISIBLE);
            download_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // no action
                }
            });
        }
        // Any main category other than "Video" is handled as a movie. The related request asks for
        // movies of the same category id in random order, and the full detail panel is filled.
        if (!videomodel.getMaincategory().equals("Video")) {
            getmovie("http://api.mediaportal.example/api/v1/movies?includes=categories&order_by=random&category=" + videomodel.getCategoryId());
            // A related title is shown in this same screen, so each part is shown or hidden for
            // the title at hand. With no download link, both the download button and the watch
            // option are hidden. With no torrent, the torrent option is hidden.
            trailor.setVisibility(videomodel.getTrailor().equals("") ? View.GONE : View.VISIBLE);
            if (videomodel.getDownloadLink().equals("")) {
                download.setVisibility(View.GONE);
                watch_layout.setVisibility(View.GONE);
            } else {
                download.setVisibility(View.VISIBLE);
                watch_layout.setVisibility(View.VISIBLE);
            }
            if (videomodel.getTorrentLink().equals("")) {
                torrent_layout.setVisibility(View.INVISIBLE);
            } else {
                torrent_layout.setVisibility(View.VISIBLE);
            }

            try {
                // Each part is followed by ", " and the result is trimmed. For example,
                // "Action,Drama" becomes "Action, Drama,".
                if (videomodel.getGener().contains(",")) {
                    String gen = "";
                    String[] generes = videomodel.getGener().split(",");
                    for (int pos = 0; pos < generes.length; pos++) {
                        gen = gen + generes[pos] + ", ";
                    }
                    main_category.setText(gen.toString().trim());
                } else {
                    main_category.setText(videomodel.getGener().toString().trim());
                }

            } catch (Exception e) {
            }
            // An empty rating hides the rating label instead of showing a blank one.
            if (videomodel.getRated().equals("")) {
                reted.setVisibility(View.GONE);
            } else {
                reted.setVisibility(View.VISIBLE);
                reted.setText(videomodel.getRated());
            }

            sub_category.setText(videomodel.getCategoryNmae());

            video_name.setText(videomodel.getVideoName());

            // The first space-separated token is read as total minutes. For example, "135 min"
            // gives 135 / 60 = 2 and 135 % 60 = 15, shown as "2hr,15min". A non-numeric token
            // leaves the length empty.
            String[] time = videomodel.getDuration().split(" ");
            try {
                int hr = Integer.parseInt(time[0]) / 60;
                int min = Integer.parseInt(time[0]) % 60;

                length_.setText(hr + "hr," + min + "min");
            } catch (Exception e) {
                length_.setText("");
            }
            // The same joining as for genres, without the trim. For example, "A,B" becomes "A, B,
            // ".
            if (videomodel.getActor().contains(",")) {
                String actor = "";
                String[] actors = videomodel.getActor().split(",");
                for (int pos = 0; pos < actors.length; pos++) {
                    actor = actor + actors[pos] + ", ";
                }
                try {
                    actors_.setText(actor);

                } catch (Exception e) {
                }

            } else {
                actors_.setText(videomodel.getActor());
            }
            // Directors are joined in the same way as actors.
            if (videomodel.getDirectors().contains(",")) {
                String director = "";
                String[] directors = videomodel.getDirectors().split(",");
                for (int pos = 0; pos < directors.length; pos++) {
                    director = director + directors[pos] + ", ";
                }
                director_.setText(director);
            } else {
                director_.setText(videomodel.getDirectors());
            }
            // This strips the listed punctuation first and then turns each remaining "quot" into
            // two single quotes. For example, "&quot;Hi&quot;" becomes "''Hi''".
            description_.setText(videomodel.getDescritption().replaceAll("[&;|?*<\":>+\\[\\]/']", "").replaceAll("quot", "''"));
            // View and download counts are shown as the strings the model holds.
            detail_view.setText(videomodel.getViews());
            detail_download.setText(videomodel.getDownload());

        } else {
            // A "Video" title gets the other videos of its album as the related list. The genre,
            // rating, detail and torrent parts are hidden, and the counts go to the separate temp
            // views.
            trailor.setVisibility(View.INVISIBLE);

            // The album name is encoded whole, so spaces, & and # in it stay part of the name.
            getmovie("http://api.mediaportal.example/api/v1/videos?albumName=" + Uri.encode(videomodel.getAlbum().trim()));
            genere_layout.setVisibility(View.GONE);
            reted.setVisibility(View.GONE);
            video_name.setText(videomodel.getVideoName());
            rated_layout.setVisibility(View.GONE);
            video_detail.setVisibility(View.GONE);
            torrent_layout.setVisibility(View.INVISIBLE);
            detail_view_temp.setText(videomodel.getViews());
            detail_download_temp.setText(videomodel.getDownload());
        }
        // The download link is split on dots and its last piece is used as the extension. For
        // example, "a/b/film.mp4" gives "mp4" and the file name "Title.mp4". An empty link gives a
        // name ending in ".".
        String[] getmediaformat = videomodel.getDownloadLink().split("\\.");
        // This is the same key the download button stores under, so the label shows a download
        // started earlier, even one started from an earlier visit to this screen.
        if (isMediaDownloading(videomodel.getVideoName() + "." + getmediaformat[getmediaformat.length - 1])) {
            download.setText("DOWNLOADING");
        } else {
            download.setText("DOWNLOAD");
        }
        // Torrent downloads are tracked under the title plus ".torrent", as in the torrent button.
        if (isMediaDownloading(videomodel.getVideoName() + ".torrent")) {
            torrent_download.setText("TORRENT DOWNLOADING");
        } else {
            torrent_download.setText("TORRENT");
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down event is consumed only when mScrollable is false. Otherwise the default handling
        // runs.
        if (!mScrollable && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }




    private void listener() {
        // Opens the trailer link with any app that can view it.
        trailor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videomodel.getTrailor()));
                startActivity(intent);
            }
        });
        // Returning false leaves every touch to the ScrollView's own handling.
        lockablescroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return false;
            }
        });
        // A tap on a related item switches this screen to that item through descriptionPage.
        listener = new OnClick() {
            @Override
            public void onClick(View view, int position, String data) {
                ImageView img = view.findViewById(R.id.movie_img);


                descriptionPage(img, position, "Movie");
            }
        };
        wath_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videomodel.getMaincategory().equals("Video")) {
                    // The view-count endpoint is chosen by category, with the title id appended.
                    // The reply is only logged.
                    update_Click("http://api.mediaportal.example/api/v1/videos/views/" + videomodel.getId());
                } else {
                    update_Click("http://api.mediaportal.example/api/v1/movies/views/" + videomodel.getId());
                }
                // Records the title in the local database under its id as a string before playback
                // starts.
                database.addMediaData(new MediaBean(videomodel.getId(), videomodel.getVideoName(), videomodel.getImgUrl(),
                        videomodel.getDownloadLink(), videomodel.getMaincategory(), videomodel.getViews(),
                        videomodel.getDownload(), "", videomodel.getPrint()),
                        String.valueOf(videomodel.getId()));
                if (!videomodel.getMaincategory().equals("Video")) {
                    // Playback gets the download link as "url" and the title as "videoname".
                    Intent i = new Intent(getApplicationContext(), liveStraming.class);
                    i.putExtra("url", videomodel.getDownloadLink());
                    i.putExtra("videoname", videomodel.getVideoName());
                    startActivity(i);
                } else {
                    Intent i = new Intent(getApplicationContext(), liveStraming.class);
                    i.putExtra("url", videomodel.getDownloadLink());
                    i.putExtra("videoname", videomodel.getVideoName());
                    startActivity(i);
                }
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check comes first, so an offline tap only shows a toast and neither
                // counts nor starts a download.
                if (Utilities.isNetworkAvailable(getApplicationContext())) {

                    String[] getmediaformat = videomodel.getDownloadLink().split("\\.");
                    // The file name is built as in populate, so a download already pending,
                    // running or paused is not started again.
                    if (!isMediaDownloading(videomodel.getVideoName() + "." + getmediaformat[getmediaformat.length - 1])) {
                        if (videomodel.getMaincategory().equals("Video")) {
                            // The server download counter is bumped before the download starts,
                            // and the label is switched right away without waiting for any status.
                            update_Click("http://api.mediaportal.example/api/v1/videos/download/" + videomodel.getId());
                        } else {
                            update_Click("http://api.mediaportal.example/api/v1/movies/download/" + videomodel.getId());
                        }
                        startdownload(videomodel.getDownloadLink(), videomodel.getVideoName() + "." + getmediaformat[getmediaformat.length - 1]);
                        download.setText("DOWNLOADING");
                    } else {
                        Toast.makeText(getApplicationContext(), "Please wait downlaod is in process", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Internet is not connected", Toast.LENGTH_SHORT).show();
                }

            }
        });
        torrent_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utilities.isNetworkAvailable(getApplicationContext())) {
                    if (!isMediaDownloading(videomodel.getVideoName() + ".torrent")) {
                        // A torrent always counts against the movies download endpoint, whatever
                        // the category.
                        update_Click("http://api.mediaportal.example/api/v1/movies/download/" + videomodel.getId());
                        // The torrent is saved under the title plus ".torrent", the key that
                        // populate and this handler check.
                        startdownload(videomodel.getTorrentLink(), videomodel.getVideoName() + ".torrent");
                        torrent_download.setText("TORRENT DOWNLOADING");
                    } else {
                        Toast.makeText(getApplicationContext(), "Please wait downlaod is in process", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Internet is not connected", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void getmovie(String api) {

        // Spaces left in the request text become %20. The album name is already encoded by
        // populate, so this mainly affects other parts of the text.
        api = api.replaceAll(" ", "%20");
        Requests.createDataFetchRequest(getApplicationContext(), api, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The branch uses the category of the title current when the response arrives.
                    if (videomodel.getMaincategory().equals("Video")) {
                        realeated_header.setText(videomodel.getAlbum());

                        allvideo = JSON.getVideoBeanListFromJSONArray(JSON.getMovieJSON(response));
                    } else {
                        realeated_header.setText("Related List");

                        allvideo = JSON.getallMovieBeanListFromJSONArray(JSON.getMovieJSON(response));
                        // Movie results are shuffled locally as well, on top of the random order
                        // the request asks for.
                        Collections.shuffle(allvideo);
                    }
                    // Without a links object, nextlink keeps its previous value.
                    if (response.has("links")) {
                        JSONObject links = response.getJSONObject("links");
                        nextlink = links.getString("next");
                    }
                } catch (JSONException ex) {

                    // If parsing fails before allvideo is reassigned, the previous list stays and
                    // is used by the check below.
                    ex.printStackTrace();
                }
                // An empty result leaves the current adapter in place and only shows a toast.
                if (allvideo.size() != 0) {
                    if (videomodel.getMaincategory().equals("Video")) {
                        // A new adapter is built for each first page. "Video" titles pass an extra
                        // type argument to it.
                        adapter = new ViewAllAdapter(getApplicationContext(), allvideo, listener, "Video");
                    } else {
                        adapter = new ViewAllAdapter(getApplicationContext(), allvideo, listener);
                    }

                    related_list.setAdapter(adapter);
                } else {
                    Toast.makeText(getApplicationContext(), "No result found", Toast.LENGTH_SHORT).show();
                }

                // The progress bar is hidden here and on the error path.
                viewall_progress.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("HSN", "", error);
                viewall_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reports a view or download to the server. It only logs the reply, and the caller continues
     * without waiting for it.
     */
    private void update_Click(String api) {
        api = api.replaceAll(" ", "%20");
        Requests.createCacheDataFetchRequest(getApplicationContext(), api, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", String.valueOf(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("HSN", "", error);
            }
        });
    }

    private void update(String api) {
        // The next-page link is used as received, without the space replacement that getmovie
        // applies.
        Requests.createDataFetchRequest(getApplicationContext(), api, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    List<Videomodel> updateList = new ArrayList<>();
                    // Pages are parsed the same way as the first page for the current category,
                    // but they are not shuffled.
                    if (videomodel.getMaincategory().equals("Video")) {

                        updateList = JSON.getVideoBeanListFromJSONArray(JSON.getMovieJSON(response));
                    } else {
                        updateList = JSON.getallMovieBeanListFromJSONArray(JSON.getMovieJSON(response));
                    }
                    if (response.has("links")) {
                        JSONObject links = response.getJSONObject("links");
                        nextlink = links.getString("next");
                    }


                    // New items are appended to allvideo, the list handed to the adapter, and the
                    // adapter is told to redraw.
                    allvideo.addAll(updateList);
                    adapter.notifyDataSetChanged();
                    // The flag is reset after the new items are appended, so scrolling cannot
                    // start the same page again before the list has grown. A failed page resets it
                    // too, so that the next scroll asks for the page again.
                    isupdating = false;
                    viewall_progress.setVisibility(View.GONE);
                } catch (JSONException ex) {

                    ex.printStackTrace();
                    isupdating = false;
                    viewall_progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("HSN", "", error);
                isupdating = false;
                viewall_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows another title in place. position must be a valid index into allvideo.
     */
    public void descriptionPage(ImageView v, int position, String data) {

        // The item is read before the list is cleared, because clearing would invalidate the
        // index.
        videomodel = allvideo.get(position);
        allvideo.clear();
        // Clearing and redrawing empties the related row while populate's new request is running.
        adapter.notifyDataSetChanged();
        // Scrolls back to the top so the new title's header is visible.
        lockablescroll.scrollTo(0, 0);


        // Fills the views for the new title and requests its own related list, which replaces the
        // adapter.
        populate(videomodel);


    }

    /**
     * Starts a download only if none is active under fileName. The reference id is stored under
     * that name so isMediaDownloading can find it later.
     */
    private void startdownload(String link, String fileName) {

        // The save location comes from SDCardManager for this file name.
        String downloadpath = SDCardManager.getmediastaus(fileName);
        if (!isMediaDownloading(fileName)) {
            long refID = MediaDownloadManager.startDownload(fileName, link, downloadpath);
            // apply writes in the background, but the in-memory preferences update at once, so an
            // immediate isMediaDownloading call sees the new id.
            editor.putLong(fileName, refID).apply();
        } else {
            Toast.makeText(getApplicationContext(), "Please wait downloading is in progress", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        supportFinishAfterTransition();

    }

    /**
     * Returns true only while the stored download is pending, running or paused.
     */
    public boolean isMediaDownloading(String videoName) {
        boolean isDownloading = false;
        // A name with no stored id counts as not downloading.
        if (pref.contains(videoName)) {
            long refID = pref.getLong(videoName, -1);
            if (refID > -1) {
                String refStatus = MediaDownloadManager.checkStatus(refID);
                // Empty, failed, successful and any other status text leave isDownloading false.
                switch (refStatus) {
                    case "status_empty":
                        //Don't have refID - download again
                        break;
                   case "status_failed":
                       //Download failed - download again
                       break;

                   case "status_successful":
                       //Download finished
                        break;
                   case "status_pending":
                       isDownloading = true;
                       break;
                   case "status_running":
                       isDownloading = true;
                       break;
                   case "status_paused":
                       isDownloading = true;
                       break;
                }

                // forget finished or unknown downloads so they can be started again
                if (!isDownloading) {
                    pref.edit().remove(videoName).apply();
                }
            }
        }
        return isDownloading;
    }
}
